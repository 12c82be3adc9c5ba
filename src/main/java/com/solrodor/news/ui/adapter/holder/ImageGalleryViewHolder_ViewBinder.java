/*
 * Lets ButterKnife bind ImageGalleryViewHolder: bind delegates to bindHolder, which returns a new
 * ImageGalleryViewHolderBinder for the target, finder and source as the Unbinder.
 */
package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageGalleryViewHolder_ViewBinder implements ViewBinder<ImageGalleryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ImageGalleryViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, ImageGalleryViewHolder target, Object source) {
    return new ImageGalleryViewHolderBinder<>(target, finder, source);
  }
}
