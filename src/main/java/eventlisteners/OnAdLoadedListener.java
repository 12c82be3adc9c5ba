package eventlisteners;

import events.AdLoadedEvent;

public interface OnAdLoadedListener extends EventListener {
    void onAdLoaded(AdLoadedEvent event);
}
