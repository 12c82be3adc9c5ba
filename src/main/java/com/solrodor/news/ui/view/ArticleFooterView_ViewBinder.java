/*
 * Connects ArticleFooterView to ArticleFooterView_ViewBinding, which performs the view lookups and
 * returns the Unbinder.
 */
package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleFooterView_ViewBinder implements ViewBinder<ArticleFooterView> {
  @Override public Unbinder bind(Finder finder, final ArticleFooterView target, Object source) {
    return new ArticleFooterView_ViewBinding<>(target, finder, source);
  }
}
