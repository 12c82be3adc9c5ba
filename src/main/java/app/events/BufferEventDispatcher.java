/*
 * Delivers buffer change events: for BUFFER_CHANGE, each registered listener is cast to
 * OnBufferChangeListener and called with the payload cast to BufferChangeEvent, on the handler's
 * thread, in registration order.
 */
package app.events;

import events.BufferChangeEvent;
import events.Event;
import eventlisteners.EventListener;
import eventlisteners.OnBufferChangeListener;
import eventtypes.BufferEventType;

import android.os.Handler;

import java.util.Set;

public final class BufferEventDispatcher extends BaseEventDispatcher {

    public BufferEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((BufferEventType)event){
            case BUFFER_CHANGE:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnBufferChangeListener) listener).onBufferChange((BufferChangeEvent)data);
                }
                break;
        }
    }
}
