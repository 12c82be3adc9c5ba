package eventlisteners;

import events.CaptionsChangedEvent;

public interface OnCaptionsChangedListener extends EventListener {
    void onCaptionsChanged(CaptionsChangedEvent event);
}
