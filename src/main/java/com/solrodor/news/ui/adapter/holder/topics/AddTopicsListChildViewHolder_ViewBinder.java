/*
 * Gives ButterKnife the binding for AddTopicsListChildViewHolder by returning an
 * AddTopicsListChildViewHolder_Unbinder built from the target, finder and source.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTopicsListChildViewHolder_ViewBinder implements ViewBinder<AddTopicsListChildViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final AddTopicsListChildViewHolder target, Object source) {
    return new AddTopicsListChildViewHolder_Unbinder<>(target, finder, source);
  }
}
