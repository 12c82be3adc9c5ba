package listeners;

import eventlisteners.EventListener;
import payloads.IdlePayload;

public interface IdleListener extends EventListener {
    void onIdle(IdlePayload event);
}
