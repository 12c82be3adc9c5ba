package eventlisteners;

import events.AdBreakIgnoredEvent;

public interface OnAdBreakIgnoredListener extends EventListener {
    void onAdBreakIgnored(AdBreakIgnoredEvent event);
}
