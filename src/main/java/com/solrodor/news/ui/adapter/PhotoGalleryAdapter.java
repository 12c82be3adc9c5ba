package com.solrodor.news.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.gallery.GalleryItemClickListener;
import com.solrodor.news.ui.adapter.holder.ImageGalleryViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The photos of a gallery, one row each.
 */
public class PhotoGalleryAdapter extends RecyclerView.Adapter<ImageGalleryViewHolder> {
    private final GalleryItemClickListener listener;
    private List<ImageContentType> items = new ArrayList<>();

    public PhotoGalleryAdapter(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(Collection<ImageContentType> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public ImageContentType getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public ImageGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageGalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo_gallery, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ImageGalleryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
