/*
 * Section header in the topics drawer: it binds its title view with ButterKnife and sets the
 * header text.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.R;

public class DrawerListHeaderViewHolder extends DrawerListBaseViewHolder {
    @BindView(R.id.header_title)
    TextView titleTextView;

    public DrawerListHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
