package eventlisteners;

import events.ControlBarVisibilityEvent;

public interface OnControlBarVisibilityListener extends EventListener {
    void onControlBarVisibility(ControlBarVisibilityEvent event);
}
