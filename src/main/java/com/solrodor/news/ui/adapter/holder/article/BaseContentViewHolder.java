package com.solrodor.news.ui.adapter.holder.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.library.data.data.Content;

/** A row of an article's content. */
public abstract class BaseContentViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(View view, Content content);
    }

    public BaseContentViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Content content);
}
