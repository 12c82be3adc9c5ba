package com.solrodor.news.ui.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class OnBoardingHeaderViewHolderBinder<T extends OnBoardingHeaderViewHolder> implements Unbinder {
  protected T target;

  public OnBoardingHeaderViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.on_boarding_description_TextView, "field 'descriptionTextView'", TextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.on_boarding_title_TextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.descriptionTextView = null;
    target.titleTextView = null;
    target = null;
  }
}
