package com.solrodor.news.ui.activity.gallery;

import android.view.View;

/**
 * A tap on a gallery photo, with its position in the list.
 */
public interface GalleryItemClickListener {
    void onItemClick(View view, int position);
}
