package eventtypes;

import app.events2.PlayerConfigListener;
import eventlisteners.EventListener;
import eventlisteners.OnReadyListener;
import eventlisteners.OnSetupErrorListener;

public enum SetupEventType implements EventType {
    SETUP("setup", PlayerConfigListener.class),
    READY("ready", OnReadyListener.class),
    SETUP_ERROR("setupError", OnSetupErrorListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    SetupEventType(String name, Class<? extends EventListener> listenerType) {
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
