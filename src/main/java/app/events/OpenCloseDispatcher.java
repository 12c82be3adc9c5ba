/*
 * Sends open and close events to listeners, with handleEvent picking the callback from the
 * OpenCloseEvent constant.
 */
package app.events;

import eventtypes.OpenCloseEvent;
import listeners.CloseListener;
import listeners.OpenListener;
import payloads.ClosePayload;
import events.Event;
import payloads.OpenPayload;

import android.os.Handler;

import java.util.Set;

public final class OpenCloseDispatcher extends BaseEventDispatcher {

  public OpenCloseDispatcher(Handler handler) {
    super(handler);
  }

  /**
   * Every listener in the set must implement the interface for the case taken, and the payload
   * must have that case's type. Otherwise the cast throws ClassCastException partway through the
   * loop.
   */
  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    OpenCloseEvent openCloseEvent = (OpenCloseEvent) event;
    switch (openCloseEvent) {
      case OPEN:
        for(Object o : listeners) {
          ((OpenListener) o).onOpen((OpenPayload) payload);
        }
        break;

      case CLOSE:
        for(Object o : listeners) {
          ((CloseListener) o).onClose((ClosePayload) payload);
        }
        break;
    }
  }
}
