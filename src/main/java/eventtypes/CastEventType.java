package eventtypes;

import eventlisteners.EventListener;
import eventlisteners.OnCastListener;

public enum CastEventType implements EventType {
    CAST("cast", OnCastListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    CastEventType(String name, Class<? extends EventListener> listenerType) {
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
