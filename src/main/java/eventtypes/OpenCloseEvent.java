package eventtypes;

import eventlisteners.EventListener;
import listeners.CloseListener;
import listeners.OpenListener;

public enum OpenCloseEvent implements EventType {
    OPEN("open", OpenListener.class),
    CLOSE("close", CloseListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    OpenCloseEvent(String name, Class<? extends EventListener> listenerType) {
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
