/*
 * Lets ButterKnife bind HistoryItemHolder: bind delegates to bindHolder, which returns a new
 * HistoryItemHolderBinder for the target, finder and source as the Unbinder.
 */
package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryItemHolder_ViewBinder implements ViewBinder<HistoryItemHolder> {
  @Override
  public Unbinder bind(Finder finder, HistoryItemHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, HistoryItemHolder target, Object source) {
    return new HistoryItemHolderBinder<>(target, finder, source);
  }
}
