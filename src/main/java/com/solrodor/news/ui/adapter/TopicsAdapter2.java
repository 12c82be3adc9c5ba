package com.solrodor.news.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.news.R;
import com.solrodor.news.model.SelectorItem;
import com.solrodor.news.ui.adapter.holder.BaseViewHolder;
import com.solrodor.news.ui.adapter.holder.OnBoardingHeaderViewHolder;
import com.solrodor.news.ui.adapter.holder.OnBoardingNextButtonViewHolder;
import com.solrodor.news.ui.adapter.holder.TacosSelectorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An onboarding page's rows: the header, one selector per topic, and the next button. At the
 * maximum the unselected topics can't be chosen, at the minimum the selected ones can't be dropped.
 */
public class TopicsAdapter2 extends RecyclerView.Adapter<BaseViewHolder<SelectorItem>> {
    public enum ItemType { HEADER, SELECTOR, NEXT }

    private final SelectorItem header;
    private final String nextLabel;
    private List<SelectorItem> items = new ArrayList<>();
    private boolean atMaximum;
    private boolean atMinimum;

    public TopicsAdapter2(String title, String description, String nextLabel, String key, String nextKey) {
        this.header = new SelectorItem(title, description);
        this.nextLabel = nextLabel;
    }

    public void setItems(List<SelectorItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<SelectorItem> getItems() {
        return items;
    }

    public int getEnabledCount() {
        int count = 0;
        for (SelectorItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public void setAtMaximum(boolean atMaximum) {
        this.atMaximum = atMaximum;
        notifyDataSetChanged();
    }

    public void setAtMinimum(boolean atMinimum) {
        this.atMinimum = atMinimum;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ItemType.HEADER.ordinal();
        }
        return position <= items.size() ? ItemType.SELECTOR.ordinal() : ItemType.NEXT.ordinal();
    }

    @Override
    public BaseViewHolder<SelectorItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ItemType.HEADER.ordinal()) {
            return new OnBoardingHeaderViewHolder(inflater.inflate(R.layout.on_boarding_header_item, parent, false));
        }
        if (viewType == ItemType.SELECTOR.ordinal()) {
            return new TacosSelectorViewHolder(inflater.inflate(R.layout.settings_selector_item, parent, false));
        }
        View view = inflater.inflate(R.layout.on_boarding_next_item, parent, false);
        return new OnBoardingNextButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<SelectorItem> holder, int position) {
        if (holder instanceof OnBoardingHeaderViewHolder) {
            holder.bind(header);
        } else if (holder instanceof TacosSelectorViewHolder) {
            SelectorItem item = items.get(position - 1);
            holder.bind(item);
            TacosSelectorViewHolder selector = (TacosSelectorViewHolder) holder;
            if (item.isSelected() ? atMinimum : atMaximum) {
                selector.disableCheckBox();
            } else {
                selector.enableCheckBox();
            }
        } else {
            holder.bind(null);
            ((TextView) holder.itemView.findViewById(R.id.on_boarding_next_Button)).setText(nextLabel);
        }
    }
}
