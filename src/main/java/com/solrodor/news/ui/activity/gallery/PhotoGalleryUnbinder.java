package com.solrodor.news.ui.activity.gallery;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class PhotoGalleryUnbinder<T extends PhotoGalleryActivity> implements Unbinder {
  protected T target;

  public PhotoGalleryUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.photoGalleryRecyclerView = finder.findRequiredViewAsType(source, R.id.photo_gallery_list, "field 'photoGalleryRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target.photoGalleryRecyclerView = null;
    target = null;
  }
}
