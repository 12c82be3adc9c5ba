/*
 * Lets ButterKnife bind OnBoardingNextButtonViewHolder: bind delegates to bindHolder, which
 * returns a new OnBoardingNextButtonViewHolderBinder built from the target, finder and source as
 * the Unbinder.
 */
package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnBoardingNextButtonViewHolder_ViewBinder implements ViewBinder<OnBoardingNextButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnBoardingNextButtonViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, OnBoardingNextButtonViewHolder target, Object source) {
    return new OnBoardingNextButtonViewHolderBinder<>(target, finder, source);
  }
}
