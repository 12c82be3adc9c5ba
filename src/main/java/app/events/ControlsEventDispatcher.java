/*
 * Delivers control events of three kinds, the controls state, control bar visibility and display
 * clicks. For the posted ControlsEventType it casts each listener to the matching interface and
 * the payload to the matching event class, then calls the callback on the handler's thread.
 */
package app.events;

import events.ControlBarVisibilityEvent;
import events.ControlsEvent;
import events.DisplayClickEvent;
import events.Event;
import eventlisteners.EventListener;
import eventlisteners.OnControlBarVisibilityListener;
import eventlisteners.OnControlsListener;
import eventlisteners.OnDisplayClickListener;
import eventtypes.ControlsEventType;

import android.os.Handler;

import java.util.Set;

public final class ControlsEventDispatcher extends BaseEventDispatcher {

    public ControlsEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Listeners are called in registration order, once each per event; a ControlsEventType without
     * a case is ignored, and a payload of the wrong class throws a ClassCastException.
     */
    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((ControlsEventType)event){
            case CONTROLS:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnControlsListener) listener).onControls((ControlsEvent)data);
                }
                break;
            case CONTROLBAR_VISIBILITY:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnControlBarVisibilityListener) listener).onControlBarVisibility((ControlBarVisibilityEvent)data);
                }
                break;
            case DISPLAY_CLICK:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnDisplayClickListener) listener).onDisplayClick((DisplayClickEvent)data);
                }
                break;
        }
    }
}
