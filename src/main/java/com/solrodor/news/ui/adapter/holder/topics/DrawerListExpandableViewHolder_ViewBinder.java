/*
 * Gives ButterKnife the binding for DrawerListExpandableViewHolder by returning a
 * DrawerListExpandableViewHolder_Unbinder built from the target, finder and source.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerListExpandableViewHolder_ViewBinder implements ViewBinder<DrawerListExpandableViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final DrawerListExpandableViewHolder target,
                       Object source) {
    return new DrawerListExpandableViewHolder_Unbinder<>(target, finder, source);
  }
}
