package setup;

import eventlisteners.EventListener;

public interface OnSetupListener extends EventListener {
    void onSetup(SetupEvent event);
}
