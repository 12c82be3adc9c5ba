package com.solrodor.news.ui.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrodor.news.ui.view.transition.GalleryNavigator;

/**
 * The topic detail screen: its taco's teaser list, its messages and refresh.
 */
public interface TacoDetailView extends ArticleHostActivity, GalleryNavigator.GalleryNavigationCallbacks,
        SwipeRefreshLayout.OnRefreshListener {
    void showMessage(String message);

    void refreshContent();

    void showNewArticlesButton(String title);

    void hideNewArticlesButton(String title);
}
