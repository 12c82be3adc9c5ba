package listeners;

import eventlisteners.EventListener;
import payloads.CueParsedPayload;

public interface CueListener extends EventListener {
    void onCueParsed(CueParsedPayload event);
}
