package listeners;

import eventlisteners.EventListener;
import payloads.ErrorPayload;

public interface ErrorListener extends EventListener {
    void onError(ErrorPayload event);
}
