package com.solrodor.news.ui.fragment.add_reorder;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of AddTopicsNestedFragment (ButterKnife's generated form). */
public class AddTopicsNestedFragment_Unbinder<T extends AddTopicsNestedFragment> implements Unbinder {
  protected T target;

  public AddTopicsNestedFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.add_topics_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target.recyclerView = null;
    target = null;
  }
}
