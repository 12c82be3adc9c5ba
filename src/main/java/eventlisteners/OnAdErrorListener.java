package eventlisteners;

import events.AdErrorEvent;

public interface OnAdErrorListener extends EventListener {
    void onAdError(AdErrorEvent event);
}
