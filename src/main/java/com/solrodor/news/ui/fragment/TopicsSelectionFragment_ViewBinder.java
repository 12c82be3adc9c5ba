/*
 * Provides ButterKnife's view binding for TopicsSelectionFragment by passing target, finder and
 * source to a TopicsSelectionFragmentUnbinder, which it returns.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicsSelectionFragment_ViewBinder implements ViewBinder<TopicsSelectionFragment> {
  @Override
  public Unbinder bind(Finder finder, TopicsSelectionFragment target, Object source) {
    return new TopicsSelectionFragmentUnbinder<>(target, finder, source);
  }
}
