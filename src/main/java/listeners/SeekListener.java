package listeners;

import eventlisteners.EventListener;
import payloads.SeekPayload;

public interface SeekListener extends EventListener {
    void onSeek(SeekPayload event);
}
