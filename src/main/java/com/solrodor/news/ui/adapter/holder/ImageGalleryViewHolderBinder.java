package com.solrodor.news.ui.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class ImageGalleryViewHolderBinder<T extends ImageGalleryViewHolder> implements Unbinder {
  protected T target;

  public ImageGalleryViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.tvImageDescription, "field 'descriptionTextView'", TextView.class);
    target.galleryImageView = finder.findRequiredViewAsType(source, R.id.ivGalleryImage, "field 'galleryImageView'", ImageView.class);
    target.photoCreditsTextView = finder.findRequiredViewAsType(source, R.id.tvImageCredits, "field 'photoCreditsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    target.descriptionTextView = null;
    target.galleryImageView = null;
    target.photoCreditsTextView = null;
    target = null;
  }
}
