/*
 * Builds the ButterKnife view binding for PhotoGalleryActivity: bind delegates to createBinding,
 * which returns a PhotoGalleryUnbinder made from the target, finder and source.
 */
package com.solrodor.news.ui.activity.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoGalleryActivity_ViewBinder implements ViewBinder<PhotoGalleryActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoGalleryActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, PhotoGalleryActivity target, Object source) {
    return new PhotoGalleryUnbinder<>(target, finder, source);
  }
}
