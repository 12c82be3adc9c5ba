package eventtypes;

import eventlisteners.EventListener;
import listeners.CueListener;
import listeners.MetadataListener;

public enum MetadataEvent implements EventType {
    META("meta", MetadataListener.class),
    METADATA_CUE_PARSED("metadataCueParsed", CueListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    MetadataEvent(String name, Class<? extends EventListener> listenerType) {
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
