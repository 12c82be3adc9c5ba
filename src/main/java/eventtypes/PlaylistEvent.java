package eventtypes;

import eventlisteners.EventListener;
import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;

public enum PlaylistEvent implements EventType {
    PLAYLIST("playlist", PlaylistListener.class),
    PLAYLIST_ITEM("playlistItem", PlaylistItemListener.class),
    PLAYLIST_COMPLETE("playlistComplete", PlaylistCompleteListener.class);

    private final String name;
    private final Class<? extends EventListener> listenerType;

    PlaylistEvent(String name, Class<? extends EventListener> listenerType) {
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
