package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Map;

/**
 * The photo pager's side of the shared-element transition: it waits for the first image, keeps
 * the page shown, and hands it back to the list when the pager closes.
 */
public class ActivityLifecycleDelegate {

    public interface DetailView {
        Activity getActivity();

        ArticleActionHelper.ArticleActionListener getArticleActionListener();

        void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    }

    private final boolean sharedElements;
    private final DetailView view;
    private int position;
    private boolean finishing;

    ActivityLifecycleDelegate(boolean sharedElements, DetailView view) {
        this.sharedElements = sharedElements;
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState) {
        Activity activity = view.getActivity();
        position = savedInstanceState != null ? savedInstanceState.getInt("position")
                : activity.getIntent().getIntExtra("position", 0);
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                position = selected;
            }
        });
        if (!sharedElements) {
            return;
        }
        if (savedInstanceState == null) {
            // The image's page starts the transition once its image is in (ArticleActionHelper).
            activity.postponeEnterTransition();
        }
        activity.setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (!finishing) {
                    return;
                }
                ArticleActionHelper.ArticleActionListener listener = view.getArticleActionListener();
                ImageView image = listener == null ? null : listener.getImageView();
                names.clear();
                sharedElements.clear();
                if (image != null) {
                    names.add(image.getTransitionName());
                    sharedElements.put(image.getTransitionName(), image);
                }
            }
        });
    }

    /** Tells the list which photo the reader ended on. */
    public void onFinish() {
        finishing = true;
        view.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The pager keeps its page across the change; nothing to set up again.
    }
}
