package listeners;

import eventlisteners.EventListener;
import payloads.TimePayload;

public interface TimeListener extends EventListener {
    void onTime(TimePayload event);
}
