/*
 * Creates the ButterKnife binder for ArticleWebDetailContentHolder, handing it the target, finder
 * and source along with the Resources looked up from the source's context through the finder.
 */
package com.solrodor.news.ui.adapter.holder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleWebDetailContentHolder_ViewBinder implements ViewBinder<ArticleWebDetailContentHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleWebDetailContentHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, ArticleWebDetailContentHolder target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new ArticleWebDetailContentHolderBinder<>(target, finder, source, res);
  }
}
