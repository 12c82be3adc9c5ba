/*
 * Inflates its row layout into itself with horizontal orientation, binds the text view, then reads
 * one text value from the XML attributes and shows it, all once during construction.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.R;
import com.solrodor.news.ViewAttrs;

public class BulletWithTextView extends LinearLayout {

    @BindView(R.id.bullet_text)
    TextView bulletText;

    private String text;

    public BulletWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.bullet_with_text_view, this);
        ButterKnife.bind(this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewAttrs.Styleable.BulletWithTextView);
        try {
            // Reads index 0 of the styleable set. A RuntimeException is swallowed and leaves text
            // null, and the array is recycled either way.
            text = a.getString(0);
        } catch (RuntimeException ignored) {
        } finally {
            a.recycle();
        }

        // This runs after ButterKnife.bind, so bulletText is set. A null text shows as empty.
        bulletText.setText(text);
    }
}
