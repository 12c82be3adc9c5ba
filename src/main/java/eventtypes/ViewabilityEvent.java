package eventtypes;

import eventlisteners.EventListener;
import listeners.ViewableListener;

public enum ViewabilityEvent implements EventType {
    VIEWABLE("viewable", ViewableListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    ViewabilityEvent(String name, Class<? extends EventListener> listenerType) {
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
