package eventtypes;

import eventlisteners.EventListener;
import listeners.MuteListener;
import listeners.VolumeListener;

public enum VolumeEvent implements EventType {
    MUTE("mute", MuteListener.class),
    VOLUME("volume", VolumeListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    VolumeEvent(String name, Class<? extends EventListener> listenerType) {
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
