/*
 * Binds a BulletWithTextView by returning a new BulletWithTextView_ViewBinding for it, which
 * serves as the Unbinder for its bound views.
 */
package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BulletWithTextView_ViewBinder implements ViewBinder<BulletWithTextView> {
  @Override public Unbinder bind(final Finder finder, final BulletWithTextView target, Object source
  ) {
    return new BulletWithTextView_ViewBinding<>(target, finder, source);
  }
}
