/*
 * Notifies playlist listeners. handleEvent maps each PlaylistEvent constant to one listener
 * method, so a single call delivers only one kind of callback to the listener set.
 */
package app.events;

import eventtypes.PlaylistEvent;
import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import events.Event;
import payloads.PlaylistCompletePayload;
import events.PlaylistItemEvent;
import payloads.PlaylistPayload;

import android.os.Handler;

import java.util.Set;

public final class PlaylistDispatcher extends BaseEventDispatcher {

  public PlaylistDispatcher(Handler handler) {
    super(handler);
  }

  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    PlaylistEvent playlistEvent = (PlaylistEvent) event;
    switch (playlistEvent) {
      case PLAYLIST:
        for(Object o : listeners) {
          ((PlaylistListener) o).onPlaylist((PlaylistPayload) payload);
        }
        break;

      // PLAYLIST_ITEM takes its payload as a PlaylistItemEvent. Because the cast sits inside the
      // loop, a wrong payload type fails only when the set holds at least one listener.
      case PLAYLIST_ITEM:
        for(Object o : listeners) {
          ((PlaylistItemListener) o).onPlaylistItem((PlaylistItemEvent) payload);
        }
        break;

      case PLAYLIST_COMPLETE:
        for(Object o : listeners) {
          ((PlaylistCompleteListener) o).onPlaylistComplete((PlaylistCompletePayload) payload);
        }
        break;
    }
  }
}
