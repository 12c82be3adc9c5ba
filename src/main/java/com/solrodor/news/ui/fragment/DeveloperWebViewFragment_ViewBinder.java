/*
 * Provides ButterKnife's view binding for DeveloperWebViewFragment by passing target, finder and
 * source to a DeveloperWebViewFragmentUnbinder, which it returns.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeveloperWebViewFragment_ViewBinder implements ViewBinder<DeveloperWebViewFragment> {
  @Override
  public Unbinder bind(Finder finder, DeveloperWebViewFragment target, Object source) {
    return new DeveloperWebViewFragmentUnbinder<>(target, finder, source);
  }
}
