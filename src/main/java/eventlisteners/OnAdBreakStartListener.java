package eventlisteners;

import events.AdBreakStartEvent;

public interface OnAdBreakStartListener extends EventListener {
    void onAdBreakStart(AdBreakStartEvent event);
}
