package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

/** Binds the views of DrawerListChildViewHolder (ButterKnife's generated form). */
public class DrawerListChildViewHolder_Unbinder<T extends DrawerListChildViewHolder> implements Unbinder {
  protected T target;

  public DrawerListChildViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.container = finder.findRequiredViewAsType(source, R.id.item_container, "field 'container'", View.class);
    target.iconTextView = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'iconTextView'", TextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.container = null;
    target.iconTextView = null;
    target.titleTextView = null;
    target = null;
  }
}
