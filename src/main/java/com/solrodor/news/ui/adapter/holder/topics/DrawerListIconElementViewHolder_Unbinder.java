package com.solrodor.news.ui.adapter.holder.topics;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of DrawerListIconElementViewHolder (ButterKnife's generated form). */
public class DrawerListIconElementViewHolder_Unbinder<T extends DrawerListIconElementViewHolder> implements Unbinder {
  protected T target;

  public DrawerListIconElementViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.iconTextView = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'iconTextView'", TextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.iconTextView = null;
    target.titleTextView = null;
    target = null;
  }
}
