/*
 * Gates viewable events on the last state reported through the ViewableStateListener callback.
 * That state is stored in a nullable field, which handleEvent reads before notifying listeners.
 */
package app.events;

import eventtypes.ViewabilityEvent;
import listeners.ViewableListener;
import events.Event;
import payloads.ViewablePayload;
import viewability.ViewabilityMonitor;

import android.os.Handler;

import java.util.Set;

public final class ViewabilityDispatcher extends BaseEventDispatcher implements
    ViewabilityMonitor.ViewableStateListener {

  private Boolean viewable = null;

  public ViewabilityDispatcher(Handler handler) {
    super(handler);
  }

  @Override public final void onViewableStateChanged(boolean viewable) {
    this.viewable = viewable;
  }

  @Override final void handleEvent(Enum event, Set listeners, Event payload) {
    ViewabilityEvent viewabilityEvent = (ViewabilityEvent) event;
    switch (viewabilityEvent) {
      case VIEWABLE:
        ViewablePayload viewablePayload = (ViewablePayload) payload;

        // Only forward once a state is known and the payload matches it.
        if(viewable != null) {

          // Example: after onViewableStateChanged(true), a payload whose isViewable() is false is
          // dropped, while one that is true reaches every ViewableListener. The Boolean unboxes
          // for this comparison.
          if(viewablePayload.isViewable() == viewable) {
            for(Object o : listeners) {
              ((ViewableListener) o).onViewable(viewablePayload);
            }
          }
        }
        break;
    }
  }
}
