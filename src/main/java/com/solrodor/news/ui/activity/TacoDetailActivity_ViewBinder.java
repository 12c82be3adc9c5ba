/*
 * ButterKnife view binder for TacoDetailActivity: bind hands its finder, target and source to
 * createUnbinder, which returns a new TacoDetailActivityUnbinder built from them as the Unbinder.
 */
package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TacoDetailActivity_ViewBinder implements ViewBinder<TacoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TacoDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final TacoDetailActivity target,
      Object source) {
    return new TacoDetailActivityUnbinder<>(target, finder, source);
  }
}
