/*
 * Provides ButterKnife's view binding for PhotoDetailFragment by passing target, finder and source
 * to a PhotoDetailFragmentUnbinder, which it returns.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoDetailFragment_ViewBinder implements ViewBinder<PhotoDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotoDetailFragment target, Object source) {
    return new PhotoDetailFragmentUnbinder<>(target, finder, source);
  }
}
