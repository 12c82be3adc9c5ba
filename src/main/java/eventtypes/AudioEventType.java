package eventtypes;

import eventlisteners.EventListener;
import eventlisteners.OnAudioTrackChangedListener;
import eventlisteners.OnAudioTracksListener;

public enum AudioEventType implements EventType {
    AUDIO_TRACKS("audioTracks", OnAudioTracksListener.class),
    AUDIO_TRACK_CHANGED("audioTrackChanged", OnAudioTrackChangedListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    AudioEventType(String name, Class<? extends EventListener> listenerType) {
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
