/*
 * Video loading placeholder. It inflates its layout, binds a container and a progress bar, and
 * gives the bar an indeterminate drawable tinted with the primary colour. show and hide switch
 * only the inner container between visible and gone; this view's own visibility never changes.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import androidx.core.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.R;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

public class VideoLoadingView extends LinearLayout {

    @BindView(R.id.video_loading_progressbar_container)
    LinearLayout videoLoadingContainerView;

    @BindView(R.id.video_loading_progressbar)
    ProgressBar videoLoadingProgressView;

    public VideoLoadingView(Context context) {
        super(context);
        init();
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public VideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Binding must follow inflation because the bound views live in the inflated layout, and
        // setupProgressDrawable then needs the bound bar.
        LayoutInflater.from(getContext()).inflate(R.layout.video_loading_placeholder, this);
        ButterKnife.bind(this);
        setupProgressDrawable();
    }

    private void setupProgressDrawable() {
        IndeterminateProgressDrawable indeterminateProgressDrawable = new IndeterminateProgressDrawable(getContext());
        // Turns off the drawable's built-in padding, so the spinner is drawn without it inside the
        // bar.
        indeterminateProgressDrawable.setUseIntrinsicPadding(false);
        // SRC_IN keeps the drawable's shape and replaces its colour with primary_color from the
        // current theme.
        indeterminateProgressDrawable.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.primary_color, getContext().getTheme()), PorterDuff.Mode.SRC_IN);
        videoLoadingProgressView.setIndeterminateDrawable(indeterminateProgressDrawable);
    }

    public void show () {
        videoLoadingContainerView.setVisibility(VISIBLE);
    }

    public void hide () {
        // GONE rather than INVISIBLE, so the container takes no layout space while hidden.
        videoLoadingContainerView.setVisibility(GONE);
    }
}
