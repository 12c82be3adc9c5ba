package com.solrodor.news.ui.activity.gallery;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;
import com.solrodor.news.ui.view.DisableableViewPager;

public class PhotoDetailUnbinder<T extends PhotoDetailActivity> implements Unbinder {
  protected T target;

  public PhotoDetailUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.photosViewPager = finder.findRequiredViewAsType(source, R.id.activity_gallery_photo_detail_PhotosViewPager, "field 'photosViewPager'", DisableableViewPager.class);
    target.counterTextView = finder.findRequiredViewAsType(source, R.id.activity_gallery_photo_counter, "field 'counterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.photosViewPager = null;
    target.counterTextView = null;
    target = null;
  }
}
