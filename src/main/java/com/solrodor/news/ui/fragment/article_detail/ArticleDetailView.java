package com.solrodor.news.ui.fragment.article_detail;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.library.data.data.Content;

import java.util.List;

/** The article detail screen as its presenter drives it. */
public interface ArticleDetailView {
    Activity getHostActivity();

    LinearLayoutManager getLayoutManager();

    void notifyHost();

    void addScrollListener(RecyclerView.OnScrollListener listener);

    void removeScrollListener(RecyclerView.OnScrollListener listener);

    void showTopic(String topicKey);

    void clearContent();

    void showContent(List<Content> content);

    boolean hasContent();

    void refreshContent();

    Content getCurrentContent();

    boolean isSectionHeader(int position);

    void showHeaderImage(String imageUrl);
}
