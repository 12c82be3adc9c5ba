package com.expandable.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the expandable RecyclerView library's ParentViewHolder (see
 * com.expandable.list.model.ParentListItem): a click opens or closes the row, and its listener
 * (the adapter) shows or hides the children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private boolean expanded;
    private ParentListItemExpandCollapseListener listener;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    protected void expandView() {
        setExpanded(true);
        if (listener != null) {
            listener.onParentListItemExpanded(getAdapterPosition());
        }
    }

    protected void collapseView() {
        setExpanded(false);
        if (listener != null) {
            listener.onParentListItemCollapsed(getAdapterPosition());
        }
    }

    @Override public void onClick(View v) {
        if (expanded) {
            collapseView();
        } else {
            expandView();
        }
    }
}
