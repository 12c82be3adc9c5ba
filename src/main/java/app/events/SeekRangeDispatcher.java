/*
 * Handles the EventType enum from app.events2 rather than an eventtypes enum. For SEEK_RANGE it
 * calls onSeekRange with the payload cast to SeekRangeEvent.
 */
package app.events;

import events.Event;
import app.events2.EventType;
import app.events2.SeekRangeEvent;
import app.events2.SeekRangeListener;

import android.os.Handler;

import java.util.Set;

public final class SeekRangeDispatcher extends BaseEventDispatcher {

  public SeekRangeDispatcher(Handler handler) {
    super(handler);
  }

  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    EventType type = (EventType) event;
    switch (type) {
      case SEEK_RANGE:
        for(Object o : listeners) {
          ((SeekRangeListener) o).onSeekRange((SeekRangeEvent) payload);
        }
        break;

      // The loop body is empty, so this case casts neither the listeners nor the payload, and
      // elements of any type pass through.
      case PLAYLIST_ITEM_TRANSITION:
        // Listeners are iterated but not notified for this event.
        for(Object o : listeners) {
        }
        break;
    }
  }
}
