/*
 * Keeps a set of listeners for each event type and delivers posted events to them on a given
 * Handler's thread. a removes and b adds a listener after checking that it implements the event
 * type's listener interface; post looks up the set and, if it has listeners, queues a task that
 * passes it to the subclass's handleEvent.
 */
package app.events;

import events.Event;
import eventlisteners.EventListener;
import eventtypes.EventType;

import android.os.Handler;

import com.longtailvideo.jwplayer.f.a.a.h_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseEventDispatcher<T extends Enum<T> & EventType> implements h_2<T> {

    private final Handler handler;
    /**
     * Keyed by enum ordinal, so one dispatcher can serve only one enum type; sets are created on
     * first use and none is ever removed, and copy-on-write sets allow iteration while listeners
     * are added or removed.
     */
    private final Map<Integer, CopyOnWriteArraySet<EventListener>> listeners = new HashMap<>();

    public BaseEventDispatcher(Handler handler){
        this.handler = handler;
    }

    abstract void handleEvent(T event, Set<EventListener> eventListeners, Event data);
    private void invoke(Enum event, Set listeners, Event data){
        handleEvent((T)event, (Set<EventListener>) listeners, data);

    }

    // the listener must implement the interface that belongs to the event type
    static private void checkListener(Enum event, EventListener listener){
        // This runtime check is what makes the unchecked casts in handleEvent hold: a listener of
        // the wrong type fails here at registration rather than at delivery.
        Class type = ((EventType) event).getListenerType();
        if(!type.isInstance(listener)){
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + type.getSimpleName() + " interface!");
        }
    }

    private void ensureSet(int event){
        if(listeners.get(event) == null){
            listeners.put(event, new CopyOnWriteArraySet<>());
        }
    }

    /**
     * Removing also creates an empty set if none existed; it returns false when the listener was
     * not registered.
     */
    @Override
    public final boolean a(T event, EventListener listener) {
        checkListener(event, listener);
        int index = event.ordinal();
        ensureSet(index);
        return listeners.get(index).remove(listener);
    }

    /**
     * Returns false for a listener already in the set, so a listener is called at most once per
     * event.
     */
    @Override
    public final boolean b(T event, EventListener  listener) {
        checkListener(event, listener);
        int index = event.ordinal();
        ensureSet(index);
        return listeners.get(index).add(listener);
    }

    public final void post(T event, Event data){
        Set<EventListener> eventListeners = listeners.get(event.ordinal());
        if(eventListeners == null || eventListeners.size() == 0){
            // no listeners for this event
            return;
        }
        // The lambda captures the live set, not a copy, so listeners added or removed before the
        // handler runs affect that delivery; an event posted with no listeners is dropped, not
        // kept for later ones.
        handler.post(() -> invoke(event, eventListeners, data));
    }
}
