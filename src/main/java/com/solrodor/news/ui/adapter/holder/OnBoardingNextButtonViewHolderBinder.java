package com.solrodor.news.ui.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class OnBoardingNextButtonViewHolderBinder<T extends OnBoardingNextButtonViewHolder> implements Unbinder {
  protected T target;

  public OnBoardingNextButtonViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;
    target.nextButton = finder.findRequiredViewAsType(source, R.id.on_boarding_next_Button, "field 'nextButton'", TextView.class);
  }

  @Override
  public void unbind() {
    target.nextButton = null;
    target = null;
  }
}
