package eventtypes;

import eventlisteners.EventListener;
import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.VisualQualityListener;

public enum QualityEvent implements EventType {
    LEVELS("levels", LevelsListener.class),
    LEVELS_CHANGED("levelsChanged", LevelsChangedListener.class),
    VISUAL_QUALITY("visualQuality", VisualQualityListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    QualityEvent(String name, Class<? extends EventListener> listenerType) {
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
