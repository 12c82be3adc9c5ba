package eventlisteners;

import events.AdClickEvent;

public interface OnAdClickListener extends EventListener {
    void onAdClick(AdClickEvent event);
}
