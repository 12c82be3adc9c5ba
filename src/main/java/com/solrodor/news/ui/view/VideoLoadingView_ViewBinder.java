/*
 * Binds a VideoLoadingView by returning a new VideoLoadingView_ViewBinding for it, which serves as
 * the Unbinder for its bound views.
 */
package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoLoadingView_ViewBinder implements ViewBinder<VideoLoadingView> {
  @Override public Unbinder bind(final Finder finder, final VideoLoadingView target, Object source
  ) {
    return new VideoLoadingView_ViewBinding<>(target, finder, source);
  }
}
