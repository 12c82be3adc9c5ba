package eventlisteners;

import events.AdPauseEvent;

public interface OnAdPauseListener extends EventListener {
    void onAdPause(AdPauseEvent event);
}
