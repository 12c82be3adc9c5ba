package listeners;

import eventlisteners.EventListener;
import payloads.ClosePayload;

public interface CloseListener extends EventListener {
    void onClose(ClosePayload event);
}
