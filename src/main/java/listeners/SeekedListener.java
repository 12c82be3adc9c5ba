package listeners;

import eventlisteners.EventListener;
import payloads.SeekedPayload;

public interface SeekedListener extends EventListener {
    void onSeeked(SeekedPayload event);
}
