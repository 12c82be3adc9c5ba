package com.solrodor.news.ui.fragment.article_detail;

import android.view.View;

import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.holder.article.BaseContentViewHolder;

/** Opens the clicked content through the presenter. */
public class ImageClickListener implements BaseContentViewHolder.OnItemClickListener {
    private final ArticleDetailPresenter presenter;

    public ImageClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View view, Content content) {
        presenter.openImage(content);
    }
}
