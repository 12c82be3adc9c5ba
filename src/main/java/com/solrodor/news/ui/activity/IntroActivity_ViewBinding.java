package com.solrodor.news.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class IntroActivity_ViewBinding<T extends IntroActivity> implements Unbinder {
  private View okayButton;

  public IntroActivity_ViewBinding(final T target, Finder finder, Object source) {
    okayButton = finder.findRequiredView(source, R.id.intro_okay_Button, "method 'introFinished'");
    okayButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introFinished();
      }
    });
  }

  @Override
  public void unbind() {
    okayButton.setOnClickListener(null);
    okayButton = null;
  }
}
