/*
 * ButterKnife binder for ArticleDetailFragment. bind forwards to bindFragment, which returns an
 * ArticleDetailFragment_Unbinder for the target, finder and source. The fragment calls unbind on
 * that in onDestroyView.
 */
package com.solrodor.news.ui.fragment.article_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailFragment_ViewBinder
implements ViewBinder<ArticleDetailFragment> {
    public Unbinder bind(Finder finder, ArticleDetailFragment articleDetailFragment, Object object) {
        return this.bindFragment(finder, articleDetailFragment, object);
    }

    public Unbinder bindFragment(Finder finder, ArticleDetailFragment target, Object source) {
        return new ArticleDetailFragment_Unbinder<>(target, finder, source);
    }
}
