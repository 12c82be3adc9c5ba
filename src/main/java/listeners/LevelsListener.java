package listeners;

import eventlisteners.EventListener;
import payloads.LevelsPayload;

public interface LevelsListener extends EventListener {
    void onLevels(LevelsPayload event);
}
