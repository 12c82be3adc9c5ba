package eventlisteners;

import events.AdStartedEvent;

public interface OnAdStartedListener extends EventListener {
    void onAdStarted(AdStartedEvent event);
}
