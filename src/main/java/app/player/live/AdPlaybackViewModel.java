/*
 * Tracks ad playback state for the UI as LiveData: whether an ad is playing, whether a break is
 * active and whether controls should be shown. It subscribes to playlist item, break start, break
 * end, BEFORE_PLAY and PLAY events in the constructor and removes them only in onDestroy, so
 * events arrive for the object's whole life. A break start raises all three flags and a break end
 * clears them. A new playlist item clears adPlaying and shows the controls, and fullscreen and ad
 * playback events change only showControls. triggerDisplayClick sends a script through the
 * JavaScript bridge.
 */
package app.player.live;

import app.events.AdEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.data.AdBreakEndEvent;
import app.events.data.AdBreakStartEvent;
import app.events.data.AdPlaybackEvent;
import app.events.data.FullscreenEvent;
import app.events.data.PlaylistItemEvent;
import app.events.listeners.AdBreakEndListener;
import app.events.listeners.AdBreakStartListener;
import app.events.listeners.AdPlaybackListener;
import app.events.listeners.FullscreenListener;
import app.events.listeners.PlaylistItemListener;
import app.events.types.AdEventType;
import app.events.types.PlayerEventType;
import app.events.types.PlaylistEventType;
import app.player.javascript.JavascriptBridge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class AdPlaybackViewModel extends BaseViewModel implements AdBreakStartListener, AdBreakEndListener, FullscreenListener, AdPlaybackListener, PlaylistItemListener {

    /**
     * Public and mutable, so views can write it as well as observe it; starts false.
     */
    public MutableLiveData<Boolean> showControls;

    private boolean isEnabled = true;

    private MutableLiveData<Boolean> adPlaying;
    private MutableLiveData<Boolean> adBreakActive;

    private final JavascriptBridge javascriptBridge;
    private final PlaylistDispatcher playlistEvents;
    private final PlaybackStateDispatcher playerEvents;

    private AdEventDispatcher adEvents;

    public AdPlaybackViewModel(
            ControlsEventDispatcher controlsEvents,
            JavascriptBridge javascriptBridge,
            PlaylistDispatcher playlistEvents,
            AdEventDispatcher adEvents,
            PlaybackStateDispatcher playerEvents
    ) {
        super(controlsEvents);
        this.javascriptBridge = javascriptBridge;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.playerEvents = playerEvents;
        // adBreakActive starts true before any break has begun; the first setEnabled or break end
        // is what sets it false.
        this.adBreakActive = new MutableLiveData<>();
        this.adBreakActive.setValue(true);
        // The view model starts hidden, and nothing in this class calls setShown with true.
        setShown(false);
        this.showControls = new MutableLiveData<>(false);
        this.adPlaying = new MutableLiveData<>();
        this.adPlaying.setValue(false);
        // Subscribing in the constructor means events flow from creation until onDestroy, whatever
        // onConfig or onStop do in the base class.
        this.playlistEvents.subscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        this.adEvents.subscribe(AdEventType.AD_BREAK_START, this);
        this.adEvents.subscribe(AdEventType.AD_BREAK_END, this);
        this.adEvents.subscribe(AdEventType.BEFORE_PLAY, this);
        this.playerEvents.subscribe(PlayerEventType.PLAY, this);
    }

    public final LiveData<Boolean> getAdPlaying() {
        return adPlaying;
    }

    public final LiveData<Boolean> getAdBreakActive() {
        return adBreakActive;
    }

    /**
     * Writes adBreakActive directly, so disabling reports no active break even in the middle of
     * one, and the next break start sets it true again.
     */
    public final void setEnabled(final boolean isEnabled) {
        this.isEnabled = isEnabled;
        adBreakActive.setValue(isEnabled);
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        // Fullscreen events only show the controls; nothing here hides them when fullscreen ends.
        showControls.setValue(true);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent event) {
        // A new break sets adPlaying and brings the controls up; adPlaying turns false when the
        // break ends.
        adBreakActive.setValue(true);
        adPlaying.setValue(true);
        showControls.setValue(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playlistEvents.unsubscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.unsubscribe(AdEventType.AD_BREAK_START, this);
        adEvents.unsubscribe(AdEventType.AD_BREAK_END, this);
        adEvents.unsubscribe(AdEventType.BEFORE_PLAY, this);
        playerEvents.unsubscribe(PlayerEventType.PLAY, this);
        // Only adEvents is nulled; the other dispatchers are final and stay referenced after
        // destruction.
        adEvents = null;
    }

    @Override
    public final void onAdPlayback(AdPlaybackEvent event) {
        // After a break start has shown the controls, the first ad playback event in that break
        // hides them again.
        showControls.setValue(false);
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        // The end of a break is the point where adPlaying becomes false and the controls are
        // hidden.
        adBreakActive.setValue(false);
        adPlaying.setValue(false);
        showControls.setValue(false);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item reports no ad playing and brings the controls up, but leaves adBreakActive as
        // the last break event or setEnabled call left it.
        adPlaying.setValue(false);
        showControls.setValue(true);
    }

    public final void triggerDisplayClick() {
        String parameters = "{}";
        String event = "displayClick";
        // With these values the script is "trigger('displayClick', {});", and the call sent
        // through the bridge is "playerInstance.trigger('displayClick', {});".
        String script = String.format("trigger('%s', %s);", event, parameters);
        // Fires the displayClick event on the web player instance
        javascriptBridge.executor.execute(String.format("playerInstance.%s", script), true, true);
    }
}
