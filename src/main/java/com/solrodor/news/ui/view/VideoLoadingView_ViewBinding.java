package com.solrodor.news.ui.view;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.R;

public class VideoLoadingView_ViewBinding<T extends VideoLoadingView> implements Unbinder {
  protected T target;

  public VideoLoadingView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.videoLoadingContainerView = finder.findRequiredViewAsType(source, R.id.video_loading_progressbar_container, "field 'videoLoadingContainerView'", LinearLayout.class);
    target.videoLoadingProgressView = finder.findRequiredViewAsType(source, R.id.video_loading_progressbar, "field 'videoLoadingProgressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    target.videoLoadingContainerView = null;
    target.videoLoadingProgressView = null;
    target = null;
  }
}
