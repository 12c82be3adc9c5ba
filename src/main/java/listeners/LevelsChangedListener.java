package listeners;

import eventlisteners.EventListener;
import payloads.LevelsChangedPayload;

public interface LevelsChangedListener extends EventListener {
    void onLevelsChanged(LevelsChangedPayload event);
}
