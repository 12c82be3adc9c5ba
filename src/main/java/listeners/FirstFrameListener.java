package listeners;

import eventlisteners.EventListener;
import payloads.FirstFramePayload;

public interface FirstFrameListener extends EventListener {
    void onFirstFrame(FirstFramePayload event);
}
