/*
 * Connects ArticleContentCoverView to ArticleContentCoverView_ViewBinding, which performs the
 * actual view lookups and returns the Unbinder.
 */
package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleContentCoverView_ViewBinder implements ViewBinder<ArticleContentCoverView> {
  @Override public Unbinder bind(Finder finder, final ArticleContentCoverView target,
      Object source) {
    return new ArticleContentCoverView_ViewBinding<>(target, finder, source);
  }
}
