package listeners;

import eventlisteners.EventListener;
import payloads.MutePayload;

public interface MuteListener extends EventListener {
    void onMute(MutePayload event);
}
