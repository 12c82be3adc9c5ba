/*
 * Child row of the topics drawer. It binds its views with ButterKnife in the constructor, and
 * bindTaco shows the taco's name as the title, with a test tag, and its icon glyph.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.data.data.Taco;
import com.solrodor.library.utils.FontFileWriter;
import com.solrodor.news.R;
import com.solrodor.news.utils.TopicUtils;

public class DrawerListChildViewHolder extends com.expandable.recyclerview.viewholder.ChildViewHolder {
    @BindView(R.id.item_container)
    View container;

    @BindView(R.id.item_icon)
    TextView iconTextView;

    @BindView(R.id.item_title)
    TextView titleTextView;

    public DrawerListChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTaco(Taco taco) {
        final String tacoTag = taco.getName();
        TopicUtils.setTestTag(titleTextView, TopicUtils.getDrawerChildTitleId(tacoTag));
        titleTextView.setText(tacoTag);

        String iconText = formatIconText(taco.getIconText());
        iconTextView.setText(iconText);
    }

    /**
     * An empty or null icon code gives an empty string without calling FontFileWriter. Any other
     * value is converted by FontFileWriter.getIconText.
     */
    public String formatIconText(String iconText) {
        return TextUtils.isEmpty(iconText) ? "" : FontFileWriter.getIconText(iconText);
    }
}
