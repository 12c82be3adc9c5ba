/*
 * Enumerates two event kinds, each pairing a string name with the listener interface that receives
 * it, and returns both through the eventtypes.EventType accessors.
 */
package app.events2;

import eventlisteners.EventListener;

public enum EventType implements eventtypes.EventType {
    SEEK_RANGE("seekRange", SeekRangeListener.class),
    PLAYLIST_ITEM_TRANSITION("playlistItemTransition", PlaylistItemTransitionListener.class);

    /**
     * Both fields are set once by the constructor; nothing here changes them afterwards.
     */
    private String name;
    private Class<? extends EventListener> listenerType;

    EventType(String str, Class<? extends EventListener> cls) {
        this.name = str;
        this.listenerType = cls;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Class<? extends EventListener> getListenerType() {
        return this.listenerType;
    }
}
