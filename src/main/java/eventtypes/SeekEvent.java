package eventtypes;

import eventlisteners.EventListener;
import listeners.SeekListener;
import listeners.SeekedListener;
import listeners.TimeListener;

public enum SeekEvent implements EventType {
    SEEK("seek", SeekListener.class),
    SEEKED("seeked", SeekedListener.class),
    TIME("time", TimeListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    SeekEvent(String name, Class<? extends EventListener> listenerType) {
        this.name = name;
        this.listenerType = listenerType;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Class<? extends EventListener> getListenerType() {
        return listenerType;
    }
}
