/*
 * Lets ButterKnife bind TacosSelectorViewHolder: bind delegates to bindHolder, which returns a new
 * TacosSelectorViewHolderBinder for the target, finder and source as the Unbinder.
 */
package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TacosSelectorViewHolder_ViewBinder implements ViewBinder<TacosSelectorViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TacosSelectorViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, TacosSelectorViewHolder target, Object source) {
    return new TacosSelectorViewHolderBinder<>(target, finder, source);
  }
}
