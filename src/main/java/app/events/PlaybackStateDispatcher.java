/*
 * Fans playback state events out to typed listeners. The constructor hands the superclass a
 * handler, the playlist and ad dispatchers, and an array naming ERROR and WARNING. dispatch then
 * maps each of its nine handled PlaybackStateEvent constants to one listener method, casting both
 * the listeners and the payload for that case.
 */
package app.events;

import eventtypes.PlaybackStateEvent;
import listeners.BufferListener;
import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.FirstFrameListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlaybackRateListener;
import listeners.PlayListener;
import listeners.WarningListener;
import payloads.BufferPayload;
import events.CompleteEvent;
import payloads.ErrorPayload;
import events.Event;
import payloads.FirstFramePayload;
import payloads.IdlePayload;
import events.PauseEvent;
import payloads.PlaybackRateChangedPayload;
import payloads.PlayPayload;
import payloads.WarningPayload;

import android.os.Handler;

import java.util.Set;

public final class PlaybackStateDispatcher extends FilteredEventDispatcher {

  public PlaybackStateDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher) {
    // ERROR and WARNING are the only constants placed in this array. The trailing comma after
    // WARNING is legal in a Java array initializer.
    super(handler, playlistDispatcher, adEventDispatcher, new PlaybackStateEvent[]{
        PlaybackStateEvent.ERROR,
        PlaybackStateEvent.WARNING,
    });
  }

  /**
   * A null event makes the switch throw NullPointerException. A constant with no case returns
   * without notifying anyone.
   */
  @Override final void dispatch(Enum event, Set listeners, Event payload) {
    PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) event;
    switch (playbackStateEvent) {
      case PLAY:
        for(Object o : listeners) {
          ((PlayListener) o).onPlay((PlayPayload) payload);
        }
        break;

      // PAUSE, like COMPLETE below, casts the payload to an event class rather than a payload
      // class, so the caller must pass a PauseEvent here.
      case PAUSE:
        for(Object o : listeners) {
          ((PauseListener) o).onPause((PauseEvent) payload);
        }
        break;

      case BUFFER:
        for(Object o : listeners) {
          ((BufferListener) o).onBuffer((BufferPayload) payload);
        }
        break;

      case IDLE:
        for(Object o : listeners) {
          ((IdleListener) o).onIdle((IdlePayload) payload);
        }
        break;

      case COMPLETE:
        for(Object o : listeners) {
          ((CompleteListener) o).onComplete((CompleteEvent) payload);
        }
        break;

      case FIRST_FRAME:
        for(Object o : listeners) {
          ((FirstFrameListener) o).onFirstFrame((FirstFramePayload) payload);
        }
        break;

      case ERROR:
        for(Object o : listeners) {
          ((ErrorListener) o).onError((ErrorPayload) payload);
        }
        break;

      case WARNING:
        for(Object o : listeners) {
          ((WarningListener) o).onWarning((WarningPayload) payload);
        }
        break;

      case PLAYBACK_RATE_CHANGED:
        for(Object o : listeners) {
          ((PlaybackRateListener) o).onPlaybackRateChanged((PlaybackRateChangedPayload) payload);
        }
        break;
    }
  }
}
