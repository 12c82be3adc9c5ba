package eventtypes;

import eventlisteners.EventListener;

/**
 * A player event type: its JavaScript name and the listener interface its listeners implement.
 */
public interface EventType {
    String getName();

    Class<? extends EventListener> getListenerType();
}
