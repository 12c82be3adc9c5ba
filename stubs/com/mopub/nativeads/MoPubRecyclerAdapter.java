package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for MoPub's native-ads RecyclerView adapter (mopub-sdk-native-static, not served):
 * no advert ever fills, so it shows the wrapped adapter's rows as they are.
 */
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter original;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        original = originalAdapter;
        original.registerAdapterDataObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return original.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        original.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return original.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return original.getItemCount();
    }

    public void destroy() {
        original.unregisterAdapterDataObserver(observer);
    }

    /** No advert takes a place, so a row's position is its own. */
    public int getOriginalPosition(int position) {
        return position;
    }

    public int getAdjustedPosition(int originalPosition) {
        return originalPosition;
    }
}
