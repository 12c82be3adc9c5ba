package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaltevio.gallery.detail.ZoomableImageView;
import com.solrodor.news.R;

public class PhotoDetailFragmentUnbinder<T extends PhotoDetailFragment> implements Unbinder {
  protected T target;

  public PhotoDetailFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.imageViewTouch = finder.findRequiredViewAsType(source, R.id.ivImage, "field 'imageViewTouch'", ZoomableImageView.class);
  }

  @Override
  public void unbind() {
    target.imageViewTouch = null;
    target = null;
  }
}
