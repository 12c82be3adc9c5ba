/*
 * Gives ButterKnife the binding for DrawerListIconElementViewHolder by returning a
 * DrawerListIconElementViewHolder_Unbinder built from the target, finder and source.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerListIconElementViewHolder_ViewBinder implements ViewBinder<DrawerListIconElementViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final DrawerListIconElementViewHolder target,
                       Object source) {
    return new DrawerListIconElementViewHolder_Unbinder<>(target, finder, source);
  }
}
