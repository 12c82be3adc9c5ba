package listeners;

import eventlisteners.EventListener;
import payloads.OpenSourcePayload;

public interface SourceOpenListener extends EventListener {
    void onSourceOpen(OpenSourcePayload event);
}
