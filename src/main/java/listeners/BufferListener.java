package listeners;

import eventlisteners.EventListener;
import payloads.BufferPayload;

public interface BufferListener extends EventListener {
    void onBuffer(BufferPayload event);
}
