package eventlisteners;

import events.AdCompleteEvent;

public interface OnAdCompleteListener extends EventListener {
    void onAdComplete(AdCompleteEvent event);
}
