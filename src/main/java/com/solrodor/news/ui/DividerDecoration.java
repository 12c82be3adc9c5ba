package com.solrodor.news.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider under each row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerDecoration(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
