package eventlisteners;

import events.AdTimeEvent;

public interface OnAdTimeListener extends EventListener {
    void onAdTime(AdTimeEvent event);
}
