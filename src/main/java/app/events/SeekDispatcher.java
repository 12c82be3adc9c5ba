/*
 * Dispatches seek and time events to listeners through the filtered dispatcher base. At
 * construction the base receives the playlist and ad dispatchers along with an empty event array.
 */
package app.events;

import eventtypes.SeekEvent;
import listeners.SeekedListener;
import listeners.SeekListener;
import listeners.TimeListener;
import events.Event;
import payloads.SeekedPayload;
import payloads.SeekPayload;
import payloads.TimePayload;

import android.os.Handler;

import java.util.Set;

public final class SeekDispatcher extends FilteredEventDispatcher {

  public SeekDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher) {
    super(handler, playlistDispatcher, adEventDispatcher, new SeekEvent[]{
    });
  }

  /**
   * Each case casts the listeners and the payload for its own constant. TIME, for example, calls
   * onTime with a TimePayload on every TimeListener in the set.
   */
  @Override final void dispatch(Enum event, Set listeners, Event payload) {
    SeekEvent seekEvent = (SeekEvent) event;
    switch (seekEvent) {
      case SEEK:
        for(Object o : listeners) {
          ((SeekListener) o).onSeek((SeekPayload) payload);
        }
        break;

      case SEEKED:
        for(Object o : listeners) {
          ((SeekedListener) o).onSeeked((SeekedPayload) payload);
        }
        break;

      case TIME:
        for(Object o : listeners) {
          ((TimeListener) o).onTime((TimePayload) payload);
        }
        break;
    }
  }
}
