package eventtypes;

import eventlisteners.EventListener;
import eventlisteners.OnBufferChangeListener;

public enum BufferEventType implements EventType {
    BUFFER_CHANGE("bufferChange", OnBufferChangeListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    BufferEventType(String name, Class<? extends EventListener> listenerType) {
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
