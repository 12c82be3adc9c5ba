package eventlisteners;

import events.AdBreakEndEvent;

public interface OnAdBreakEndListener extends EventListener {
    void onAdBreakEnd(AdBreakEndEvent event);
}
