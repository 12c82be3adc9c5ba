/*
 * Gives ButterKnife the binding for DrawerListChildViewHolder by returning a
 * DrawerListChildViewHolder_Unbinder built from the target, finder and source.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerListChildViewHolder_ViewBinder implements ViewBinder<DrawerListChildViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final DrawerListChildViewHolder target, Object source) {
    return new DrawerListChildViewHolder_Unbinder<>(target, finder, source);
  }
}
