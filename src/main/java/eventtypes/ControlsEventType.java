package eventtypes;

import eventlisteners.EventListener;
import eventlisteners.OnControlBarVisibilityListener;
import eventlisteners.OnControlsListener;
import eventlisteners.OnDisplayClickListener;

public enum ControlsEventType implements EventType {
    CONTROLS("controls", OnControlsListener.class),
    CONTROLBAR_VISIBILITY("controlbarVisibility", OnControlBarVisibilityListener.class),
    DISPLAY_CLICK("displayClick", OnDisplayClickListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    ControlsEventType(String name, Class<? extends EventListener> listenerType) {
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
