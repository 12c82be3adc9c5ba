package com.solrodor.news.ui.fragment.article_detail;

import android.content.Intent;
import android.view.View;

import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.holder.article.BaseContentViewHolder;

/** Shares a content's image (its address and caption). */
public class ShareClickListener implements BaseContentViewHolder.OnItemClickListener {
    @Override
    public void onItemClick(View view, Content content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.getCaption() == null ? content.getImageSrc() : content.getCaption() + " " + content.getImageSrc());
        view.getContext().startActivity(Intent.createChooser(intent, null));
    }
}
