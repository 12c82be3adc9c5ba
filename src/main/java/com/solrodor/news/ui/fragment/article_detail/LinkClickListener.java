package com.solrodor.news.ui.fragment.article_detail;

import android.view.View;

import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.holder.article.BaseContentViewHolder;

/** Opens the clicked content through the presenter. */
public class LinkClickListener implements BaseContentViewHolder.OnItemClickListener {
    private final ArticleDetailPresenter presenter;

    public LinkClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View view, Content content) {
        presenter.openLink(content.getText());
    }
}
