package com.solrodor.news.ui.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class BulletWithTextView_ViewBinding<T extends BulletWithTextView> implements Unbinder {
  protected T target;

  public BulletWithTextView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.bulletText = finder.findRequiredViewAsType(source, R.id.bullet_text, "field 'bulletText'", TextView.class);
  }

  @Override
  public void unbind() {
    target.bulletText = null;
    target = null;
  }
}
