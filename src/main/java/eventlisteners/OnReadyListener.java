package eventlisteners;

import events.ReadyEvent;

public interface OnReadyListener extends EventListener {
    void onReady(ReadyEvent event);
}
