package listeners;

import eventlisteners.EventListener;
import payloads.FullscreenPayload;

public interface FullscreenListener extends EventListener {
    void onFullscreen(FullscreenPayload event);
}
