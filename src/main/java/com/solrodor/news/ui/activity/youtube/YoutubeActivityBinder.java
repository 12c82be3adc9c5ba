package com.solrodor.news.ui.activity.youtube;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.youtube.player.YouTubePlayerView;
import com.solrodor.news.R;

public class YoutubeActivityBinder<T extends YoutubeActivity> implements Unbinder {
  protected T target;

  public YoutubeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;
    target.youTubePlayerView = finder.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    target.youTubePlayerView = null;
    target = null;
  }
}
