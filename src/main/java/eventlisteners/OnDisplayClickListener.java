package eventlisteners;

import events.DisplayClickEvent;

public interface OnDisplayClickListener extends EventListener {
    void onDisplayClick(DisplayClickEvent event);
}
