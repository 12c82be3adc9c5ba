package eventlisteners;

import events.CaptionTextEvent;

public interface OnCaptionTextListener extends EventListener {
    void onCaptionText(CaptionTextEvent event);
}
