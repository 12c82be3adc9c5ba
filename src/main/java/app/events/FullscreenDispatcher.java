/*
 * Routes fullscreen events to their listeners: handleEvent casts the enum to FullscreenEvent and
 * calls onFullscreen on every listener in the given set, with the payload cast to
 * FullscreenPayload.
 */
package app.events;

import eventtypes.FullscreenEvent;
import listeners.FullscreenListener;
import events.Event;
import payloads.FullscreenPayload;

import android.os.Handler;

import java.util.Set;

public final class FullscreenDispatcher extends BaseEventDispatcher {

  public FullscreenDispatcher(Handler handler) {
    super(handler);
  }

  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    FullscreenEvent fullscreenEvent = (FullscreenEvent) event;
    switch (fullscreenEvent) {
      case FULLSCREEN:
        for(Object o : listeners) {
          ((FullscreenListener) o).onFullscreen((FullscreenPayload) payload);
        }
        break;
    }
  }
}
