package com.solrodor.news.ui.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class OnBoardingActivityUnbinder<T extends OnBoardingActivity> implements Unbinder {
  protected T target;

  public OnBoardingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.backgroundView = finder.findRequiredViewAsType(source, R.id.activity_onboarding_background, "field 'backgroundView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    target.backgroundView = null;
    target = null;
  }
}
