package eventlisteners;

import events.CaptionsListEvent;

public interface OnCaptionsListListener extends EventListener {
    void onCaptionsList(CaptionsListEvent event);
}
