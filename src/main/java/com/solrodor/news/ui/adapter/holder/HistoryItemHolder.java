/*
 * Shows one history entry as a URL and title row with a remove button. Clicks on the row and on
 * the button go to a listener set through setListener. Each passes the URL and title read back
 * from the text views, so the reported values are whatever was last displayed.
 */
package com.solrodor.news.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.R;
import com.solrodor.news.ui.adapter.HistoryAdapter;

public class HistoryItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.history_item_remove_Button)
    ImageButton removeButton;
    @BindView(R.id.history_item_url_TextView)
    TextView urlTextView;
    @BindView(R.id.history_item_url_ttle_TextView)
    TextView urlTitleTextView;

    HistoryAdapter.AdapterListener listener;

    public HistoryItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set after construction and may still be null when a click
                // arrives, in which case the click is dropped.
                if (listener != null) {
                    listener.onItemClicked(getUrl(), getTitle());
                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDeleted(getUrl(), getTitle());
                }
            }
        });
    }

    public String getUrl() {
        return urlTextView.getText().toString();
    }
    public void setUrl(String url) {
        urlTextView.setText(url);
    }
    public String getTitle() {
        return urlTitleTextView.getText().toString();
    }

    public void setTitle(String title) {
        urlTitleTextView.setText(title);
    }

    public void setListener(HistoryAdapter.AdapterListener listener) {
        this.listener = listener;
    }
}
