package com.solrodor.news.ui.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class ArticleContentCoverView_ViewBinding<T extends ArticleContentCoverView> implements Unbinder {
  protected T target;

  public ArticleContentCoverView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.imageView = finder.findRequiredViewAsType(source, R.id.photo_gallery_cover_ImageView, "field 'imageView'", ImageView.class);
    target.coverFrameLayout = finder.findRequiredViewAsType(source, R.id.article_cover_frame_layout, "field 'coverFrameLayout'", FrameLayout.class);
    target.coverImageIcon = finder.findRequiredViewAsType(source, R.id.cover_image_icon, "field 'coverImageIcon'", ImageView.class);
    target.mediaCaptionView = finder.findRequiredViewAsType(source, R.id.media_caption_view, "field 'mediaCaptionView'", MediaCaptionView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.photo_gallery_title_TextView, "field 'titleTextView'", TextView.class);
    target.contentNotAvailableView = finder.findRequiredViewAsType(source, R.id.content_not_available_message, "field 'contentNotAvailableView'", MirrorTextView.class);
  }

  @Override
  public void unbind() {
    target.imageView = null;
    target.coverFrameLayout = null;
    target.coverImageIcon = null;
    target.mediaCaptionView = null;
    target.titleTextView = null;
    target.contentNotAvailableView = null;
    target = null;
  }
}
