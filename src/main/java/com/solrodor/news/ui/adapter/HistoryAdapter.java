package com.solrodor.news.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.news.R;
import com.solrodor.news.ui.adapter.holder.HistoryItemHolder;

import java.util.List;

/**
 * The developer options' saved test URLs and article ids, each with its title.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryItemHolder> {

    public interface AdapterListener {
        void onItemClicked(String url, String title);

        void onItemDeleted(String url, String title);
    }

    private List<String> urls;
    private List<String> titles;
    private AdapterListener listener;

    public HistoryAdapter(List<String> urls, List<String> titles) {
        this.urls = urls;
        this.titles = titles;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void updateData(List<String> urls, List<String> titles) {
        this.urls = urls;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public HistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryItemHolder holder, int position) {
        holder.setUrl(urls.get(position));
        holder.setTitle(titles.get(position));
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
