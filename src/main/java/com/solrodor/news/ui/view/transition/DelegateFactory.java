package com.solrodor.news.ui.view.transition;

/**
 * The transition helpers of the gallery screens, for the screen's transition mode.
 */
public final class DelegateFactory {
    private DelegateFactory() {
    }

    public static GalleryNavigator create(TransitionMode mode, GalleryNavigator.GalleryNavigationCallbacks callbacks) {
        return new GalleryNavigator(mode == TransitionMode.SHARED_ELEMENTS, callbacks);
    }

    public static ActivityLifecycleDelegate create(TransitionMode mode, ActivityLifecycleDelegate.DetailView view) {
        return new ActivityLifecycleDelegate(mode == TransitionMode.SHARED_ELEMENTS, view);
    }

    public static ArticleActionHelper create(TransitionMode mode, ArticleActionHelper.ArticleActionListener listener) {
        return new ArticleActionHelper(mode == TransitionMode.SHARED_ELEMENTS, listener);
    }
}
