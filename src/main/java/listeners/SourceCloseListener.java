package listeners;

import eventlisteners.EventListener;
import payloads.SourceClosePayload;

public interface SourceCloseListener extends EventListener {
    void onSourceClose(SourceClosePayload event);
}
