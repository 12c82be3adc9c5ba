package listeners;

import eventlisteners.EventListener;
import payloads.PlaylistCompletePayload;

public interface PlaylistCompleteListener extends EventListener {
    void onPlaylistComplete(PlaylistCompletePayload event);
}
