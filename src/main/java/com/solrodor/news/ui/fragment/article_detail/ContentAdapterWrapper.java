package com.solrodor.news.ui.fragment.article_detail;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.news.utils.animation.AdapterWrapper;

/** The list's adapter: the content adapter's rows, with its changes passed on to the list. */
public class ContentAdapterWrapper extends AdapterWrapper {

    public ContentAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }
}
