package eventtypes;

import eventlisteners.EventListener;
import listeners.FullscreenListener;

public enum FullscreenEvent implements EventType {
    FULLSCREEN("fullscreen", FullscreenListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    FullscreenEvent(String name, Class<? extends EventListener> listenerType) {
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
