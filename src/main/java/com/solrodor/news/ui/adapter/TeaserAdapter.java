package com.solrodor.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.R;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A taco's teasers: the first is the lead (view type 0), the others follow (1). A touch goes to
 * the listener with the teaser's position. The list's changes are told to the adapter by its owner.
 */
public class TeaserAdapter extends RecyclerView.Adapter<TeaserAdapter.TeaserHolder> {
    private final LayoutInflater inflater;
    private List<ArticleUi> articles = new ArrayList<>();
    private TacoCardContentRecyclerView.ChildTouchFilter listener;

    public TeaserAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(TacoCardContentRecyclerView.ChildTouchFilter listener) {
        this.listener = listener;
    }

    public List<ArticleUi> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleUi> articles) {
        this.articles = articles;
    }

    public ArticleUi getItem(int position) {
        return articles.get(position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public TeaserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeaserHolder(inflater.inflate(R.layout.teaser_small, parent, false));
    }

    @Override
    public void onBindViewHolder(TeaserHolder holder, int position) {
        ArticleUi article = getItem(position);
        String tableId = article.getTableId();
        holder.title.setText(article.getTeaserTitle());
        holder.flag.setText(article.getFlag());
        holder.flag.setVisibility(TextUtils.isEmpty(article.getFlag()) ? View.GONE : View.VISIBLE);
        holder.image.setTransitionName(tableId);
        holder.image.setTag(tableId);
        holder.flag.setTransitionName(inflater.getContext().getString(R.string.transition_flag) + tableId);
        holder.coverIcon.setTransitionName(inflater.getContext().getString(R.string.transition_article_cover_icon) + tableId);
    }

    class TeaserHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView flag;
        final ImageView image;
        final ImageView coverIcon;

        TeaserHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.teaser_title_text);
            flag = itemView.findViewById(R.id.flag_label_TextView);
            image = itemView.findViewById(R.id.teaser_main_image);
            coverIcon = itemView.findViewById(R.id.cover_image_icon);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChildTouch(v, getAdapterPosition());
                }
            });
        }
    }
}
