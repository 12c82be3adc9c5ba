package listeners;

import eventlisteners.EventListener;
import payloads.PlayPayload;

public interface PlayListener extends EventListener {
    void onPlay(PlayPayload event);
}
