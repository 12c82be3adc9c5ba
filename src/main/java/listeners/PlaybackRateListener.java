package listeners;

import eventlisteners.EventListener;
import payloads.PlaybackRateChangedPayload;

public interface PlaybackRateListener extends EventListener {
    void onPlaybackRateChanged(PlaybackRateChangedPayload event);
}
