package eventlisteners;

import events.ControlsEvent;

public interface OnControlsListener extends EventListener {
    void onControls(ControlsEvent event);
}
