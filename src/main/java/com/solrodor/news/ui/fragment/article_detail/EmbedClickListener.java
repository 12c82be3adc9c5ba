package com.solrodor.news.ui.fragment.article_detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.holder.article.BaseContentViewHolder;

/** Opens an embedded tweet or Instagram post on its site. */
public class EmbedClickListener implements BaseContentViewHolder.OnItemClickListener {
    @Override
    public void onItemClick(View view, Content content) {
        String url = content.getTweetId() != null ? "https://twitter.com/i/web/status/" + content.getTweetId()
                : "https://www.instagram.com/p/" + content.getInstagramId();
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
