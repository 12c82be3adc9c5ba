package com.solrodor.news.ui.adapter.holder.topics;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of DrawerListHeaderViewHolder (ButterKnife's generated form). */
public class DrawerListHeaderViewHolder_Unbinder<T extends DrawerListHeaderViewHolder> implements Unbinder {
  protected T target;

  public DrawerListHeaderViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.header_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.titleTextView = null;
    target = null;
  }
}
