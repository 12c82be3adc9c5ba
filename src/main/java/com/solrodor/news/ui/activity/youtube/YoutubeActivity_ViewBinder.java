/*
 * Lets ButterKnife bind YoutubeActivity: bind delegates to bindActivity, which returns a new
 * YoutubeActivityBinder for the target, finder and source as the Unbinder.
 */
package com.solrodor.news.ui.activity.youtube;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YoutubeActivity_ViewBinder implements ViewBinder<YoutubeActivity> {
  @Override
  public Unbinder bind(Finder finder, YoutubeActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, YoutubeActivity target, Object source) {
    return new YoutubeActivityBinder<>(target, finder, source);
  }
}
