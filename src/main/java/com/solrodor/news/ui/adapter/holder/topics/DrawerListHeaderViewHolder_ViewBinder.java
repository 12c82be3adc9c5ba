/*
 * Gives ButterKnife the binding for DrawerListHeaderViewHolder by returning a
 * DrawerListHeaderViewHolder_Unbinder built from the target, finder and source.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerListHeaderViewHolder_ViewBinder implements ViewBinder<DrawerListHeaderViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final DrawerListHeaderViewHolder target, Object source) {
    return new DrawerListHeaderViewHolder_Unbinder<>(target, finder, source);
  }
}
