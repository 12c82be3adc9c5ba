package eventtypes;

import eventlisteners.EventListener;
import listeners.BufferListener;
import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.FirstFrameListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateListener;
import listeners.WarningListener;

public enum PlaybackStateEvent implements EventType {
    PLAY("play", PlayListener.class),
    PAUSE("pause", PauseListener.class),
    BUFFER("buffer", BufferListener.class),
    IDLE("idle", IdleListener.class),
    COMPLETE("complete", CompleteListener.class),
    FIRST_FRAME("firstFrame", FirstFrameListener.class),
    ERROR("error", ErrorListener.class),
    WARNING("warning", WarningListener.class),
    PLAYBACK_RATE_CHANGED("playbackRateChanged", PlaybackRateListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    PlaybackStateEvent(String name, Class<? extends EventListener> listenerType) {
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
