package listeners;

import eventlisteners.EventListener;
import payloads.VisualQualityPayload;

public interface VisualQualityListener extends EventListener {
    void onVisualQuality(VisualQualityPayload event);
}
