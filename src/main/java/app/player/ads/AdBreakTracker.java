/*
 * Holds a list of ad breaks that is cleared whenever a playlist item event arrives, so its
 * contents only ever belong to the current item. The constructor subscribes the tracker to the
 * lifecycle's destroy event and to the dispatcher's playlist item events. onDestroy then detaches
 * it from the playlist dispatcher, after which item events no longer clear the list.
 */
package app.player.ads;

import playerevents.PlaylistItemEvent;

import playerlisteners.PlaylistItemListener;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.media.ads.AdBreak;

import app.events.PlaylistDispatcher;

import eventtypes.PlaylistEvent;

import java.util.ArrayList;
import java.util.List;

import lifecycle.LifecycleEvent;
import lifecycle.OnDestroyObserver;

public final class AdBreakTracker implements OnDestroyObserver, PlaylistItemListener {
  private List<AdBreak> adBreaks = new ArrayList<>();
  private PlaylistDispatcher playlistEvents;

  public AdBreakTracker(LifecycleEventDispatcher lifecycle, PlaylistDispatcher playlistEventDispatcher) {
    this.playlistEvents = playlistEventDispatcher;
    lifecycle.addObserver(LifecycleEvent.ON_DESTROY, this);
    playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
    adBreaks.clear();
  }

  @Override
  public final void onDestroy() {
    playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
  }
}
