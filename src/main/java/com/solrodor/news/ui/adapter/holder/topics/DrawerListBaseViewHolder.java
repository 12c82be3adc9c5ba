package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;

import butterknife.ButterKnife;

import com.expandable.recyclerview.viewholder.ParentViewHolder;

/**
 * A drawer row that can open onto its topics; its views are bound for every kind of row.
 */
public class DrawerListBaseViewHolder extends ParentViewHolder {

    public DrawerListBaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /** Whether a click on the row opens or closes it here. */
    public boolean isExpandable() {
        return true;
    }

    protected void expand() {
        expandView();
    }

    protected void collapse() {
        collapseView();
    }

    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
    }

    @Override public void onClick(View v) {
        if (isExpandable()) {
            super.onClick(v);
        }
    }
}
