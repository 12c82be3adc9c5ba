/*
 * Base view model whose visibility follows the requested value only while its VisibilityController
 * is not suppressing it. initialize adds this model to the controller's suppression listeners and
 * deactivate removes it, so onSuppressChanged reaches it only in between. hide and show both route
 * through updateVisibility, so they obey suppression too.
 */
package app.player.live;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.events.ControlsEventDispatcher;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import uistate.PlayerUiModel;

import uivisibility.HideableUi;
import uivisibility.UiStateNotifier;
import uivisibility.VisibilityController;

public abstract class ControlledViewModel extends UiViewModel implements VisibilityController.SuppressionListener, HideableUi {
    protected boolean suppressed = false;
    protected VisibilityController visibilityController;

    public ControlledViewModel(@NonNull ControlsEventDispatcher controlsEventDispatcher, @NonNull UiStateNotifier uiStateNotifier, @NonNull PlayerUiModel playerUiModel, @NonNull VisibilityController controller) {
        super(controlsEventDispatcher, uiStateNotifier, playerUiModel);
        this.visibilityController = controller;
    }

    // Stays hidden while the visibility controller suppresses this view.
    @Override
    public void updateVisibility(Boolean bool) {
        boolean z;
        if (bool.booleanValue() && !this.suppressed) {
            z = true;
        } else {
            z = false;
        }
        super.updateVisibility(Boolean.valueOf(z));
    }

    /**
     * Only records the flag; the current visibility is not recomputed, so a new suppression state
     * takes effect on the next visibility request.
     */
    @Override
    @CallSuper
    public void onSuppressChanged(boolean isSuppressed) {
        this.suppressed = isSuppressed;
    }

    @Override
    public void initialize(PlayerConfig playerConfig) {
        super.initialize(playerConfig);
        this.visibilityController.suppressionListeners.add(this);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        this.visibilityController.suppressionListeners.remove(this);
    }

    /**
     * Clears the controller after the base teardown; deactivate must run first, because
     * unregistering from the suppression listeners needs this reference.
     */
    @Override
    public void destroy() {
        super.destroy();
        this.visibilityController = null;
    }

    @Override
    public void hide() {
        updateVisibility(Boolean.FALSE);
    }

    @Override
    public final void show() {
        updateVisibility(Boolean.TRUE);
    }
}
