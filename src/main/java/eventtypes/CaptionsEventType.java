package eventtypes;

import eventlisteners.EventListener;
import eventlisteners.OnCaptionTextListener;
import eventlisteners.OnCaptionsChangedListener;
import eventlisteners.OnCaptionsListListener;

public enum CaptionsEventType implements EventType {
    CAPTIONS_LIST("captionsList", OnCaptionsListListener.class),
    CAPTIONS_CHANGED("captionsChanged", OnCaptionsChangedListener.class),
    CAPTION_TEXT("captionText", OnCaptionTextListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    CaptionsEventType(String name, Class<? extends EventListener> listenerType) {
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
