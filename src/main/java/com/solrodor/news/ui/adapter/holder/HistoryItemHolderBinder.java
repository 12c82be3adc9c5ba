package com.solrodor.news.ui.adapter.holder;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class HistoryItemHolderBinder<T extends HistoryItemHolder> implements Unbinder {
  protected T target;

  public HistoryItemHolderBinder(T target, Finder finder, Object source) {
    this.target = target;
    target.removeButton = finder.findRequiredViewAsType(source, R.id.history_item_remove_Button, "field 'removeButton'", ImageButton.class);
    target.urlTextView = finder.findRequiredViewAsType(source, R.id.history_item_url_TextView, "field 'urlTextView'", TextView.class);
    target.urlTitleTextView = finder.findRequiredViewAsType(source, R.id.history_item_url_ttle_TextView, "field 'urlTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.removeButton = null;
    target.urlTextView = null;
    target.urlTitleTextView = null;
    target = null;
  }
}
