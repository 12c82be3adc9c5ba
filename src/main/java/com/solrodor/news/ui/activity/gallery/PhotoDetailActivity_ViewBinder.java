/*
 * Builds the ButterKnife view binding for PhotoDetailActivity: bind delegates to createBinding,
 * which returns a PhotoDetailUnbinder made from the target, finder and source.
 */
package com.solrodor.news.ui.activity.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoDetailActivity_ViewBinder implements ViewBinder<PhotoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoDetailActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, PhotoDetailActivity target, Object source) {
    return new PhotoDetailUnbinder<>(target, finder, source);
  }
}
