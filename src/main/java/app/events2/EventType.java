package app.events2;

import eventtypes.EventDescriptor;

import playerevents.PlayerEventListener;

/**
 * Each constant pairs the event's string name with the listener interface that receives it.
 */
public enum EventType implements EventDescriptor {
    SEEK_RANGE("seekRange", SeekRangeListener.class),
    PLAYLIST_ITEM_TRANSITION("playlistItemTransition", PlaylistItemTransitionListener.class);

    private String name;
    private Class<? extends PlayerEventListener> listenerType;

    EventType(String str, Class<? extends PlayerEventListener> cls) {
        this.name = str;
        this.listenerType = cls;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Class<? extends PlayerEventListener> getListenerType() {
        return this.listenerType;
    }
}
