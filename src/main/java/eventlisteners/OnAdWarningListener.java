package eventlisteners;

import events.AdWarningEvent;

public interface OnAdWarningListener extends EventListener {
    void onAdWarning(AdWarningEvent event);
}
