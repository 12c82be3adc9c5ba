package eventlisteners;

import events.SetupErrorEvent;

public interface OnSetupErrorListener extends EventListener {
    void onSetupError(SetupErrorEvent event);
}
