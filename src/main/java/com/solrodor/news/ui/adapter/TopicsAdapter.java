package com.solrodor.news.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.expandable.recyclerview.viewholder.ParentViewHolder;
import com.solrodor.news.R;
import com.solrodor.news.model.DrawerChildItem;
import com.solrodor.news.model.TopicItem;
import com.solrodor.news.ui.adapter.holder.topics.AddTopicsListChildViewHolder;
import com.solrodor.news.ui.adapter.holder.topics.DrawerListExpandableViewHolder;
import com.solrodor.news.utils.MultiSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic groups (view type 0), each followed by its topics with their checkboxes (view type 1)
 * while it is open.
 */
public class TopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {
    private final Context context;
    private final List<TopicItem> groups;
    private final boolean[] expanded;
    private final List<Object> rows = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private MultiSelector selector;

    public TopicsAdapter(Context context, List<TopicItem> groups) {
        this.context = context;
        this.groups = groups;
        expanded = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            expanded[i] = groups.get(i).isInitiallyExpanded();
        }
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (int i = 0; i < groups.size(); i++) {
            rows.add(groups.get(i));
            if (expanded[i]) {
                rows.addAll(groups.get(i).getChildItemList());
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setSelector(MultiSelector selector) {
        this.selector = selector;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return rows.get(position);
    }

    public void saveState(Bundle bundle) {
        bundle.putBooleanArray("expandedGroups", expanded);
    }

    public void restoreState(Bundle bundle) {
        boolean[] saved = bundle.getBooleanArray("expandedGroups");
        if (saved != null && saved.length == expanded.length) {
            System.arraycopy(saved, 0, expanded, 0, saved.length);
            buildRows();
        }
    }

    @Override public int getItemCount() {
        return rows.size();
    }

    @Override public int getItemViewType(int position) {
        return rows.get(position) instanceof DrawerChildItem ? 1 : 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            return new AddTopicsListChildViewHolder(inflater.inflate(R.layout.add_topics_list_child_item, parent, false), checkedListener);
        }
        DrawerListExpandableViewHolder holder = new DrawerListExpandableViewHolder(inflater.inflate(R.layout.drawer_list_expandable_item, parent, false));
        holder.setParentListItemExpandCollapseListener(this);
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof AddTopicsListChildViewHolder) {
            DrawerChildItem item = (DrawerChildItem) row;
            ((AddTopicsListChildViewHolder) holder).bindTaco(item.getTaco(), selector.isSelected(item.getTaco().getKey()));
        } else {
            DrawerListExpandableViewHolder group = (DrawerListExpandableViewHolder) holder;
            group.setExpanded(expanded[groups.indexOf(row)]);
            group.bindModel((TopicItem) row);
        }
    }

    @Override public void onParentListItemExpanded(int position) {
        expanded[groups.indexOf(rows.get(position))] = true;
        buildRows();
    }

    @Override public void onParentListItemCollapsed(int position) {
        expanded[groups.indexOf(rows.get(position))] = false;
        buildRows();
    }
}
