package eventtypes;

import eventlisteners.EventListener;
import listeners.SourceCloseListener;
import listeners.SourceOpenListener;
import listeners.SourcePlayListener;

public enum SourceEvent implements EventType {
    OPEN("open", SourceOpenListener.class),
    CLOSE("close", SourceCloseListener.class),
    PLAY("play", SourcePlayListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    SourceEvent(String name, Class<? extends EventListener> listenerType) {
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
