/*
 * Lets ButterKnife bind OnBoardingHeaderViewHolder: bind delegates to bindHolder, which returns a
 * new OnBoardingHeaderViewHolderBinder built from the target, finder and source as the Unbinder.
 */
package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnBoardingHeaderViewHolder_ViewBinder implements ViewBinder<OnBoardingHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnBoardingHeaderViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, OnBoardingHeaderViewHolder target, Object source) {
    return new OnBoardingHeaderViewHolderBinder<>(target, finder, source);
  }
}
