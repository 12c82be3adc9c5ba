/*
 * Connects AuthorsListDialog to its AuthorsListDialog_ViewBinding, which performs the actual view
 * lookups and returns the Unbinder.
 */
package com.solrodor.news.ui.fragment.article_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorsListDialog_ViewBinder implements ViewBinder<AuthorsListDialog> {
  @Override public Unbinder bind(Finder finder, final AuthorsListDialog target, Object source) {
    return new AuthorsListDialog_ViewBinding<>(target, finder, source);
  }
}
