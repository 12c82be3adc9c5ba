package eventlisteners;

import events.AdSkippedEvent;

public interface OnAdSkippedListener extends EventListener {
    void onAdSkipped(AdSkippedEvent event);
}
