/*
 * Gives ButterKnife the binding for TeaserViewHolder by returning a TeaserViewHolder_Unbinder
 * built from the target, finder and source.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeaserViewHolder_ViewBinder implements ViewBinder<TeaserViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final TeaserViewHolder target, Object source) {
    return new TeaserViewHolder_Unbinder<>(target, finder, source);
  }
}
