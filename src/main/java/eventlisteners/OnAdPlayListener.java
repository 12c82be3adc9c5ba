package eventlisteners;

import events.AdPlayEvent;

public interface OnAdPlayListener extends EventListener {
    void onAdPlay(AdPlayEvent event);
}
