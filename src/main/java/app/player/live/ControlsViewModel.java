/*
 * Base for controls view models that show and hide the controls through a ControlsCallback.
 * release drops the callback, so showControls and hideControls must not be called after it.
 */
package app.player.live;

import androidx.annotation.NonNull;

import app.events.ControlsEventDispatcher;

import ui.ControlsCallback;

public abstract class ControlsViewModel extends ControlsBaseViewModel {
    private ControlsCallback controller;

    public ControlsViewModel(@NonNull ControlsEventDispatcher controlsEvents,
                             @NonNull ControlsCallback controller) {
        super(controlsEvents);
        this.controller = controller;
    }

    protected final void showControls() {
        controller.show();
    }

    protected final void hideControls() {
        controller.hide();
    }

    @Override
    public void release() {
        super.release();
        controller = null;
    }
}
