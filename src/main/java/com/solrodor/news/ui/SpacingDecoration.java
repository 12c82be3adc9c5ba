package com.solrodor.news.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space under the last row.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int bottomOffset;

    public SpacingDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = bottomOffset;
        }
    }
}
