package listeners;

import eventlisteners.EventListener;
import payloads.VolumePayload;

public interface VolumeListener extends EventListener {
    void onVolume(VolumePayload event);
}
