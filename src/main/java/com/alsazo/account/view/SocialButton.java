/*
 * Builds a clickable social-login button from a layout with a label, an optional icon and an inner
 * container. setupView inflates the layout, finds the children, applies the label, icon and
 * minimum width from XML attributes, and then colors the button from the theme's base color, or
 * from a default color when the theme gives none. setBackgroundColor is overridden to tint the
 * inner container, so applyThemeColor and any outside caller both color the container rather than
 * this view.
 */
package com.alsazo.account.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltevio.news.R;

public class SocialButton extends LinearLayout {

    private TextView labelView;
    private ImageView iconView;
    /**
     * Receives both the minimum width and the background tint.
     */
    private LinearLayout container;

    public SocialButton(Context context) {
        this(context, null);
    }

    public SocialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(attrs);
    }

    public SocialButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(attrs);
    }

    private void setupView(AttributeSet attrs) {
        // With this view as the root, the inflated children are added directly under the button.
        inflate(getContext(), R.layout.trinity_mirror_button_social_network, this);
        findViews();
        readAttributes(attrs);
        // Must follow findViews, because the overridden setBackgroundColor dereferences container.
        applyThemeColor();

        // Lets the button take press state and clicks even before a listener is set.
        setClickable(true);
    }

    private void applyThemeColor() {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.trinity_mirror_base_color});
        // Despite its name, this holds a color resource id; -1 means the theme gave no resource,
        // and the default color is used.
        int backgroundColor = styledAttributes.getResourceId(0, -1);
        if (backgroundColor != -1) setBackgroundColor(getResources().getColor(backgroundColor));
        else
            setBackgroundColor(getResources().getColor(R.color.trinity_mirror_account_bg_color));
    }

    private void findViews() {
        labelView = (TextView) findViewById(R.id.tv_trinity_mirror_login_button_title);
        iconView = (ImageView) findViewById(R.id.iv_trinity_mirror_login_button_icon);
        container = (LinearLayout) findViewById(R.id.ll_trinity_mirror_social_button);
    }

    private void readAttributes(AttributeSet attrs) {
        // With null attrs, applyIcon never runs, so the icon keeps the visibility it was inflated
        // with and no label is set.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.trinity_mirror_social_button);

            applyLabel(a);
            applyIcon(a);
            applyMinWidth(a);

            a.recycle();
        }
    }

    private void applyMinWidth(TypedArray a) {
        // -1 marks a missing attribute; any value of 0 or more is applied. Example: 120dp at
        // density 2 gives 240 px.
        int minWidth = a.getDimensionPixelSize(R.styleable.trinity_mirror_social_button_minWidth, -1);
        if (minWidth >= 0) container.setMinimumWidth(minWidth);
    }

    private void applyLabel(TypedArray a) {
        if (a.hasValue(R.styleable.trinity_mirror_social_button_label)) {
            setText(a.getResourceId(R.styleable.trinity_mirror_social_button_label, -1));
        }
    }

    /**
     * A missing icon attribute hides the icon view through setIcon(-1).
     */
    private void applyIcon(TypedArray a) {
        if (a.hasValue(R.styleable.trinity_mirror_social_button_icon)) {
            setIcon(a.getResourceId(R.styleable.trinity_mirror_social_button_icon, -1));
        } else {
            setIcon(-1);
        }
    }

    /**
     * -1 is a sentinel for no icon, so it is never resolved as a resource.
     */
    public void setIcon(int resId) {
        if (resId != -1) {
            setDrawableIcon(getResources().getDrawable(resId));
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setDrawableIcon(Drawable icon) {
        if (icon == null) {
            throw new IllegalArgumentException("the icon cannot be null.");
        }

        iconView.setImageDrawable(icon);
    }

    /**
     * The id is resolved through getString before it is shown.
     */
    public void setText(int resId) {
        labelView.setText(getResources().getString(resId));
    }

    // Tints the inner container instead of painting this view's own background.
    @Override
    public void setBackgroundColor(int color) {
        // A single empty state set matches every state, so the same color applies when pressed,
        // disabled or focused.
        ColorStateList stateList = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        color
                }
        );

        // The tint acts on whatever background drawable the container has; this view's own
        // background is left untouched.
        ViewCompat.setBackgroundTintList(container, stateList);
    }
}
