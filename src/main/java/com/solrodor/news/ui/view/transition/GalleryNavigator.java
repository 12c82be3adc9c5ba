package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.Map;

/**
 * Opens a screen from a list with shared elements, and on return maps the shared element to the
 * list item at the position the screen hands back ({@link #EXTRA_POSITION}), scrolled into view.
 */
public class GalleryNavigator {
    public static final String EXTRA_POSITION = "position";

    private final GalleryNavigationCallbacks callbacks;
    private int reenterPosition = -1;

    public GalleryNavigator(GalleryNavigationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setup() {
        callbacks.getHostActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (reenterPosition < 0) {
                    return;
                }
                String name = callbacks.getLinkAt(reenterPosition);
                View view = callbacks.findViewByTag(name);
                if (view != null) {
                    names.clear();
                    names.add(name);
                    sharedElements.clear();
                    sharedElements.put(name, view);
                }
                reenterPosition = -1;
            }
        });
    }

    /** A return whose list never drew again still gets its postponed transition. */
    public void resume() {
        if (reenterPosition >= 0) {
            callbacks.getHostActivity().startPostponedEnterTransition();
        }
    }

    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        reenterPosition = data.getIntExtra(EXTRA_POSITION, -1);
        if (reenterPosition < 0) {
            return;
        }
        final Activity activity = callbacks.getHostActivity();
        activity.postponeEnterTransition();
        callbacks.scrollToPosition(reenterPosition);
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

    public void startActivity(Intent intent, int code, View... sharedElements) {
        Activity activity = callbacks.getHostActivity();
        Pair<View, String>[] pairs = new Pair[sharedElements.length];
        for (int i = 0; i < sharedElements.length; i++) {
            pairs[i] = Pair.create(sharedElements[i], sharedElements[i].getTransitionName());
        }
        activity.startActivityForResult(intent, code,
                ActivityOptions.makeSceneTransitionAnimation(activity, pairs).toBundle());
    }

    /** The list that the navigator returns to. */
    public interface GalleryNavigationCallbacks {
        Activity getHostActivity();

        View findViewByTag(String tag);

        void scrollToPosition(int position);

        void addPreDrawListener(ViewTreeObserver.OnPreDrawListener listener);

        void removePreDrawListener(ViewTreeObserver.OnPreDrawListener listener);

        void requestRecyclerLayout();

        String getLinkAt(int position);
    }
}
