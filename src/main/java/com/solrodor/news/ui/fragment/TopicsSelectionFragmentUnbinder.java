package com.solrodor.news.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class TopicsSelectionFragmentUnbinder<T extends TopicsSelectionFragment> implements Unbinder {
  protected T target;

  public TopicsSelectionFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_on_boarding_settings_RecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target.recyclerView = null;
    target = null;
  }
}
