package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for MoPub's native-ads RecyclerView adapter (com.mopub:mopub-sdk-native-static), whose
 * ad servers can't be reached: every advert request answers no fill, so the list shows its own
 * items only, at their own positions.
 */
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            notifyItemRangeChanged(start, count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start, count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start, count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            notifyDataSetChanged();
        }
    };

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        adapter = originalAdapter;
        adapter.registerAdapterDataObserver(observer);
    }

    /** No fill: no advert is placed. */
    public void loadAds(String adUnitId) {
    }

    public int getOriginalPosition(int position) {
        return position;
    }

    public int getAdjustedPosition(int originalPosition) {
        return originalPosition;
    }

    public void destroy() {
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }
}
