package com.solrodor.news.ui.view;

import android.view.View;

import com.solrodor.news.R;

/**
 * The error view's "no articles" page, inflated into {@code root}.
 */
public class NoArticlesView {
    private final View view;

    public NoArticlesView(View root) {
        view = root.findViewById(R.id.view_error_no_articles);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
