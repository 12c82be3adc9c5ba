/*
 * Delivers source lifecycle events. handleEvent maps OPEN, CLOSE and PLAY to onSourceOpen,
 * onSourceClose and onSourcePlay on each listener in the set.
 */
package app.events;

import eventtypes.SourceEvent;
import listeners.SourceCloseListener;
import listeners.SourceOpenListener;
import listeners.SourcePlayListener;
import events.Event;
import payloads.OpenSourcePayload;
import payloads.SourceClosePayload;
import payloads.SourcePlayPayload;

import android.os.Handler;

import java.util.Set;

public final class SourceDispatcher extends BaseEventDispatcher {

  public SourceDispatcher(Handler handler) {
    super(handler);
  }

  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    SourceEvent sourceEvent = (SourceEvent) event;
    switch (sourceEvent) {
      // OPEN and CLOSE share names with OpenCloseEvent constants but belong to SourceEvent, so
      // these cases only match events cast from that enum. The payload here is an
      // OpenSourcePayload.
      case OPEN:
        for(Object o : listeners) {
          ((SourceOpenListener) o).onSourceOpen((OpenSourcePayload) payload);
        }
        break;

      case CLOSE:
        for(Object o : listeners) {
          ((SourceCloseListener) o).onSourceClose((SourceClosePayload) payload);
        }
        break;

      case PLAY:
        for(Object o : listeners) {
          ((SourcePlayListener) o).onSourcePlay((SourcePlayPayload) payload);
        }
        break;
    }
  }
}
