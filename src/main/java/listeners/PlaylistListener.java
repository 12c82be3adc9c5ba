package listeners;

import eventlisteners.EventListener;
import payloads.PlaylistPayload;

public interface PlaylistListener extends EventListener {
    void onPlaylist(PlaylistPayload event);
}
