/*
 * Drawer row with an icon glyph and a title. bindModel calls setTitle, setIconText and
 * setTextColor in that order, and subclasses override these to add their own tags and colors. A
 * row click goes through this holder's onClick to an optional listener.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.news.R;
import com.solrodor.news.model.TopicItem;
import com.solrodor.news.utils.TopicUtils;

public class DrawerListIconElementViewHolder extends DrawerListBaseViewHolder {
    @BindView(R.id.item_icon)
    TextView iconTextView;

    @BindView(R.id.item_title)
    TextView titleTextView;

    private View.OnClickListener clickListener;

    public DrawerListIconElementViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void bindModel(TopicItem topicItem) {
        // The title is set first, because overrides such as the expandable row's read the title
        // text back when building tags.
        setTitle(topicItem.getTitle());
        setIconText(topicItem.getIconText());
        setTextColor(topicItem.getColor());
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
        TopicUtils.setTestTag(titleTextView, TopicUtils.getDrawerItemTitleId(title));
    }

    protected void setIconText(String iconText) {
        iconTextView.setText(iconText);
    }

    protected void setTextColor(int color) {
        iconTextView.setTextColor(color);
        titleTextView.setTextColor(color);
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The listener always receives itemView, whatever view raised the click; when no
            // listener is set the click is dropped.
            clickListener.onClick(itemView);
        }
    }
}
