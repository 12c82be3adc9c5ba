/*
 * Delivers cast events: for CAST, each registered listener is cast to OnCastListener and called
 * with the payload cast to CastEvent, on the handler's thread; other values are ignored.
 */
package app.events;

import events.CastEvent;
import events.Event;
import eventlisteners.EventListener;
import eventlisteners.OnCastListener;
import eventtypes.CastEventType;

import android.os.Handler;

import java.util.Set;

public final class CastEventDispatcher extends BaseEventDispatcher {

    public CastEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((CastEventType)event){
            case CAST:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnCastListener) listener).onCast((CastEvent)data);
                }
                break;
        }
    }
}
