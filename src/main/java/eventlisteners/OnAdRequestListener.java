package eventlisteners;

import events.AdRequestEvent;

public interface OnAdRequestListener extends EventListener {
    void onAdRequest(AdRequestEvent event);
}
