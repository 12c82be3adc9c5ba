package com.solrodor.news.ui.activity.gallery;

import android.app.Activity;

import com.solrodor.library.data.data.ImageContentType;

import java.util.ArrayDeque;

/**
 * The photo gallery screen as its presenter sees it.
 */
public interface PhotoGalleryView {
    Activity getActivity();

    void showImages(ArrayDeque<ImageContentType> imageContentTypes);
}
