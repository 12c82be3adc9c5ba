package listeners;

import eventlisteners.EventListener;
import payloads.WarningPayload;

public interface WarningListener extends EventListener {
    void onWarning(WarningPayload event);
}
