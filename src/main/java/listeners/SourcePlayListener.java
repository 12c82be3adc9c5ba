package listeners;

import eventlisteners.EventListener;
import payloads.SourcePlayPayload;

public interface SourcePlayListener extends EventListener {
    void onSourcePlay(SourcePlayPayload event);
}
