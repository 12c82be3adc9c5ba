package eventlisteners;

import events.AdCompanionsEvent;

public interface OnAdCompanionsListener extends EventListener {
    void onAdCompanions(AdCompanionsEvent event);
}
