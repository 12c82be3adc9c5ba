package listeners;

import eventlisteners.EventListener;
import events.PlaylistItemEvent;

public interface PlaylistItemListener extends EventListener {
    void onPlaylistItem(PlaylistItemEvent event);
}
