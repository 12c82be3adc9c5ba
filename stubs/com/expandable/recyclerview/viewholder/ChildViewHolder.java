package com.expandable.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stands in for the expandable RecyclerView library's ChildViewHolder (see ParentListItem). */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
