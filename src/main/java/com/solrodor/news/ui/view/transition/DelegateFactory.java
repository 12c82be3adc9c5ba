package com.solrodor.news.ui.view.transition;

import com.solrodor.library.ObjectGraph;

/**
 * Makes the navigator that a list screen opens its items through.
 */
public final class DelegateFactory {
    private DelegateFactory() {
    }

    public static GalleryNavigator create(ObjectGraph objectGraph, GalleryNavigator.GalleryNavigationCallbacks callbacks) {
        return new GalleryNavigator(callbacks);
    }
}
