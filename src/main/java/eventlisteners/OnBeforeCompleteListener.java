package eventlisteners;

import events.BeforeCompleteEvent;

public interface OnBeforeCompleteListener extends EventListener {
    void onBeforeComplete(BeforeCompleteEvent event);
}
