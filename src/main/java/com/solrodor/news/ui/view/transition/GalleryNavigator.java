package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.Map;

/**
 * Opens a photo from a list with the tapped image as the shared element, and on the way back
 * scrolls to the photo the reader ended on and returns the transition to its image.
 */
public class GalleryNavigator {

    public interface GalleryNavigationCallbacks {
        Activity getHostActivity();

        View findViewByTag(String transitionName);

        void scrollToPosition(int position);

        void addPreDrawListener(ViewTreeObserver.OnPreDrawListener listener);

        void removePreDrawListener(ViewTreeObserver.OnPreDrawListener listener);

        void requestRecyclerLayout();

        String getLinkAt(int position);
    }

    private final boolean sharedElements;
    private final GalleryNavigationCallbacks callbacks;
    private int position = -1;
    private boolean reentering;

    GalleryNavigator(boolean sharedElements, GalleryNavigationCallbacks callbacks) {
        this.sharedElements = sharedElements;
        this.callbacks = callbacks;
    }

    public void onCreate() {
        if (!sharedElements) {
            return;
        }
        callbacks.getHostActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (!reentering) {
                    return;
                }
                // Coming back: the shared element is the image of the photo the pager ended on.
                String link = callbacks.getLinkAt(position);
                View view = callbacks.findViewByTag(link);
                names.clear();
                sharedElements.clear();
                if (view != null) {
                    names.add(link);
                    sharedElements.put(link, view);
                }
                reentering = false;
            }
        });
    }

    public void onResume() {
        reentering = false;
    }

    public void navigateTo(Intent intent, int position, View view) {
        this.position = position;
        Activity activity = callbacks.getHostActivity();
        if (sharedElements) {
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, view.getTransitionName()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    public void onActivityReenter(int resultCode, Intent data) {
        if (!sharedElements || data == null) {
            return;
        }
        position = data.getIntExtra("position", position);
        reentering = true;
        final Activity activity = callbacks.getHostActivity();
        activity.postponeEnterTransition();
        callbacks.scrollToPosition(position);
        callbacks.addPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                callbacks.removePreDrawListener(this);
                callbacks.requestRecyclerLayout();
                activity.startPostponedEnterTransition();
                return true;
            }
        });
    }
}
