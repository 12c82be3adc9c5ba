package com.solrodor.news.ui.fragment.teaser_list;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.solrodor.library.data.data.ArticleUi;

import java.util.List;

/**
 * A taco's teaser list, as its presenter drives it.
 */
public interface TacoView {
    void showLoading();

    void showError();

    void showContent();

    List<ArticleUi> getArticles();

    void setArticles(List<ArticleUi> articles);

    void applyAdapter(DiffUtil.DiffResult diff);

    boolean isTabletLayout();

    int getFirstVisiblePosition();

    void attachScrollListener();

    void notifyHostDetached();

    void scrollToTop();

    void openArticle(View view, int teaserId, ArticleUi article);

    void showErrorSnackbar();

    void setLoadingIndicator(boolean active);
}
