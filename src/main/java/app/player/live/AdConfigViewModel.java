/*
 * Decides whether the ad configuration view is shown, using the ad config taken from the player
 * config and the ad break start and end events. onConfig stores the config, publishes adAvailable,
 * sets the initial shown state and subscribes to both break events. onStop removes those
 * subscriptions and onDestroy drops the dispatcher, so onStop has to run first. While a config is
 * present but disabled, setPlaybackAllowed and refreshVisibility leave the state unchanged.
 */
package app.player.live;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.ads.model.AdConfig;
import app.ads.ui.AdStateProvider;
import app.events.AdEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.data.AdBreakEndEvent;
import app.events.data.AdBreakStartEvent;
import app.events.listeners.AdBreakEndListener;
import app.events.listeners.AdBreakStartListener;
import app.events.types.AdEventType;
import app.player.controls.PlayerControls;
import app.player.controls.ViewController;

public final class AdConfigViewModel extends BaseAdViewModel implements AdBreakStartListener, AdBreakEndListener {

    /**
     * Starts false and becomes true in onConfig only when config.g() returns a non-null config.
     */
    public MutableLiveData<Boolean> adAvailable;

    /**
     * Null until onConfig runs; while it is null, a break start hides the view instead of showing
     * it.
     */
    public AdConfig adConfig;

    private AdEventDispatcher adEvents;

    public AdConfigViewModel(@NonNull AdStateProvider stateProvider, @NonNull ViewController viewController, @NonNull PlayerControls playerControls, @NonNull ControlsEventDispatcher controlsEvents, @NonNull AdEventDispatcher adEvents) {
        super(controlsEvents, playerControls, stateProvider, viewController);
        this.adEvents = adEvents;
        this.adAvailable = new MutableLiveData<>(false);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent event) {
        setShown(adConfig != null);
    }

    public final void setPlaybackAllowed(boolean allow) {
        // Only a present but disabled config blocks the call; with no config at all, allow is
        // still applied and the controls can be shown.
        if (adConfig != null && !adConfig.isEnabled()) {
            return;
        }
        setShown(allow);
        if (allow) {
            showAdControls();
        }
    }

    @Override
    public final void refreshVisibility() {
        // Unlike setPlaybackAllowed, a missing config also skips the base refresh.
        if (adConfig == null || !adConfig.isEnabled()) {
            return;
        }
        super.refreshVisibility();
    }

    @Override
    public final void onConfig(PlayerConfig config) {
        super.onConfig(config);
        adConfig = config.g();
        adAvailable.setValue(adConfig != null);
        setShown(adConfig != null);
        // Subscribing here rather than in the constructor means break events reach this object
        // only after a config has been applied.
        adEvents.subscribe(AdEventType.AD_BREAK_START, this);
        adEvents.subscribe(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        setShown(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        adEvents.unsubscribe(AdEventType.AD_BREAK_START, this);
        adEvents.unsubscribe(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onStop dereferences adEvents, so it must run before this; after onDestroy, onStop would
        // throw.
        adEvents = null;
    }
}
