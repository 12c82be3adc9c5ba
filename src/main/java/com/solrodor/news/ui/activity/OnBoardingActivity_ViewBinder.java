/*
 * ButterKnife view binder for OnBoardingActivity: bind hands its finder, target and source to
 * createUnbinder, which returns a new OnBoardingActivityUnbinder built from them as the Unbinder.
 */
package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnBoardingActivity_ViewBinder implements ViewBinder<OnBoardingActivity> {
  @Override
  public Unbinder bind(Finder finder, OnBoardingActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final OnBoardingActivity target,
      Object source) {
    return new OnBoardingActivityUnbinder<>(target, finder, source);
  }
}
