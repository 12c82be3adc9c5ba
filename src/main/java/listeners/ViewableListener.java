package listeners;

import eventlisteners.EventListener;
import payloads.ViewablePayload;

public interface ViewableListener extends EventListener {
    void onViewable(ViewablePayload event);
}
