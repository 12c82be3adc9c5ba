package listeners;

import eventlisteners.EventListener;
import payloads.OpenPayload;

public interface OpenListener extends EventListener {
    void onOpen(OpenPayload event);
}
