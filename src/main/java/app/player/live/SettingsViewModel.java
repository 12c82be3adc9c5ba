/*
 * Backs the settings menu. It publishes which setting kinds are available, the selected caption
 * label and quality level, and the busy and visible flags. It watches the availability and
 * selection LiveData of the caption, quality, selection and audio sources with observers attached
 * on the handler after onConfig and removed in onStop. Opening or closing the menu through
 * setShown also toggles suppression on the player views and may call the playback controller,
 * based on the player state captured on opening and on the visible flag. Buffering events drive
 * visible, and playlist items and new selections close the menu.
 */
package app.player.live;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.PlaylistDispatcher;
import app.events.data.BufferEvent;
import app.events.data.PlaylistItemEvent;
import app.events.listeners.BufferingListener;
import app.events.listeners.PlaylistItemListener;
import app.events.types.PlaylistEventType;
import app.events.types.ViewEventType;
import app.player.controls.NextUpListener;
import app.player.controls.SettingsSource;
import app.player.controls.SourceUtils;
import app.player.controls.ViewController;
import app.player.state.PlayerState;
import app.player.state.SettingKind;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class SettingsViewModel extends BaseViewModel implements BufferingListener, PlaylistItemListener {

    /**
     * Remembers the last isAutoPause value, so setSuppressed is called only when it changes.
     */
    boolean lastAutoPaused = false;

    private MutableLiveData<SettingKind> selectedKind;

    private MutableLiveData<String> captionLabel;
    private MutableLiveData<QualityLevel> qualityLevel;
    private MutableLiveData<Boolean> busy;
    private MutableLiveData<Boolean> visible;
    private MutableLiveData<Boolean> anyAvailable;
    /**
     * Holds only the kinds whose availability is non-null.
     */
    private MutableLiveData<HashMap<SettingKind, Boolean>> availabilityByKind;

    private PlaylistDispatcher playerEvents;
    private FullscreenDispatcher fullscreenEvents;
    private com.longtailvideo.jwplayer.f.k stateSource;
    private ViewController viewController;
    private List<NextUpListener> playerViews;
    private final com.jwplayer.c.e_2 playbackController;
    private Handler handler;
    /**
     * The player state captured when the menu opens, checked again when it closes.
     */
    private PlayerState playerState;
    private CaptionSettings captionSettings;
    private ArticleDetailAction selectionSettings;
    private QualitySettings qualitySettings;
    private AudioSettings audioSettings;

    /**
     * Each observer is tied to a LiveData only by how observeSources wires it; onStop must pass
     * the same instance to remove it.
     */
    private Observer adBreakObserver;
    private Observer nextUpObserver;
    private Observer playbackObserver;
    private Observer playlistObserver;
    private Observer playlistItemObserver;
    private Observer adObserver;
    private Observer captionObserver;
    private Observer audioObserver;

    public SettingsViewModel(
            @NonNull ControlsEventDispatcher controlsEvents,
            @NonNull PlaylistDispatcher playerEvents,
            @NonNull FullscreenDispatcher fullscreenEvents,
            @NonNull CaptionSettings captionSettings,
            @NonNull ArticleDetailAction selectionSettings,
            @NonNull QualitySettings qualitySettings,
            @NonNull AudioSettings audioSettings,
            @NonNull Handler handler,
            @NonNull com.jwplayer.c.e_2 playbackController,
            @NonNull com.longtailvideo.jwplayer.f.k stateSource,
            @NonNull List<NextUpListener> playerViews,
            @NonNull ViewController viewController) {
        super(controlsEvents);

        this.playerEvents = playerEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.playbackController = playbackController;
        this.stateSource = stateSource;
        this.playerViews = playerViews;
        this.viewController = viewController;
        this.handler = handler;
        this.captionSettings = captionSettings;
        this.selectionSettings = selectionSettings;
        this.qualitySettings = qualitySettings;
        this.audioSettings = audioSettings;
        this.availabilityByKind = new MutableLiveData<>();
        this.anyAvailable = new MutableLiveData<>();
        this.visible = new MutableLiveData<>();
        this.busy = new MutableLiveData<>();
        this.qualityLevel = new MutableLiveData<>();
        this.captionLabel = new MutableLiveData<>();
        this.selectedKind = new MutableLiveData<>();
    }

    public final LiveData<Boolean> getAvailable() {
        return anyAvailable;
    }

    public final LiveData<SettingKind> getSelectedKind() {
        return selectedKind;
    }

    public final LiveData<HashMap<SettingKind, Boolean>> getAvailabilityMap() {
        return availabilityByKind;
    }

    public final LiveData<String> getCaptionLabel() {
        return captionLabel;
    }

    public final LiveData<QualityLevel> getQualityLevel() {
        return qualityLevel;
    }

    public final LiveData<Boolean> getVisible() {
        return visible;
    }

    public final LiveData<Boolean> getBusy() {
        return busy;
    }

    public final void setSelectedKind(SettingKind kind) {
        selectedKind.setValue(kind);
    }

    public final void setBusy(boolean isBusy) {
        busy.setValue(isBusy);
    }

    @Override
    public final void setShown(Boolean isShown) {
        Boolean wasShown = getShownState().getValue();
        // A null shown state and a null argument both count as false, so setShown(null) on a
        // hidden menu returns here.
        boolean hadShown = wasShown != null ? wasShown : false;
        boolean nowShown = isShown != null ? isShown : false;
        if (hadShown == nowShown) {
            return;
        }

        super.setShown(nowShown);
        Boolean visibleValue = getVisible().getValue();
        boolean wasApplicationVisible = visibleValue != null ? visibleValue : false;
        // nowShown is used here, so a null argument counts as false.
        final boolean isAutoPause = nowShown && !wasApplicationVisible;
        // Opening while visible is false gives isAutoPause true against a stored false, so
        // setSuppressed(true) runs; closing later gives false and setSuppressed(false).
        if (isAutoPause != lastAutoPaused) {
            SourceUtils.setSuppressed(playerViews, isAutoPause);
        }

        Boolean isApplicationVisible = getVisible().getValue();
        if (isApplicationVisible == null) {
            isApplicationVisible = false;
        }

        if (nowShown) {
            // Captured only on opening; closing compares against this saved value instead of the
            // current state.
            playerState = stateSource.a();
        }

        // b() is called only when the menu opens, the current state is PLAYING and visible is
        // false.
        if (nowShown && stateSource.a() == PlayerState.PLAYING && !isApplicationVisible) {
            playbackController.b();
        }

        // a() is called only when the menu closes, the state saved on opening was PLAYING and
        // visible is false.
        if (!nowShown && playerState == PlayerState.PLAYING && !isApplicationVisible) {
            playbackController.a();
        }

        // The view controller gets the new state after any playback call.
        viewController.setVisible(nowShown);

        // Stored last so the next call compares against this call's value.
        lastAutoPaused = isAutoPause;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        setShown(false);
    }

    @Override
    public final void onConfig(PlayerConfig config) {
        super.onConfig(config);
        playerEvents.subscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        fullscreenEvents.subscribe(ViewEventType.FULLSCREEN, this);
        // Defaults are written before the observers exist, so the first observer callbacks
        // overwrite them.
        anyAvailable.setValue(false);
        visible.setValue(false);
        busy.setValue(false);
        qualityLevel.setValue(null);
        captionLabel.setValue("");
        playerState = stateSource.a();
        // Observers are attached only when the handler runs the posted task; observeForever then
        // delivers any value a source already holds.
        handler.post(this::observeSources);
    }

    @Override
    public final void onStop() {
        super.onStop();
        playerEvents.unsubscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        fullscreenEvents.unsubscribe(ViewEventType.FULLSCREEN, this);
        captionSettings.availabilityLiveData().removeObserver(playlistObserver);
        qualitySettings.availabilityLiveData().removeObserver(adBreakObserver);
        audioSettings.availabilityLiveData().removeObserver(nextUpObserver);
        selectionSettings.availabilityLiveData().removeObserver(playbackObserver);
        captionSettings.selectedKindLiveData().removeObserver(playlistItemObserver);
        qualitySettings.selectedKindLiveData().removeObserver(adObserver);
        audioSettings.selectedKindLiveData().removeObserver(audioObserver);
        selectionSettings.selectedKindLiveData().removeObserver(captionObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playerEvents = null;
        fullscreenEvents = null;
        // The settings sources stay referenced, but onStop uses playerEvents, so onStop must run
        // before this.
        stateSource = null;
    }

    @Override
    public final void onBuffering(BufferEvent event) {
        if (!event.isBuffering()) {
            // The menu is closed before visible is updated, so this close uses the previous
            // visible value.
            setShown(false);
        }
        visible.setValue(event.isBuffering());
    }

    private void refreshAvailability() {
        HashMap<SettingKind, Boolean> summary = new HashMap<>();
        boolean isAnyAvailable = false;
        SettingKind firstAvailable = null;
        // A source whose availability is still null is skipped and its kind left out of the map.
        for (SettingsSource source : Arrays.asList(captionSettings, qualitySettings, selectionSettings, audioSettings)) {
            Boolean available = source.availabilityLiveData().getValue();
            if (available != null) {
                summary.put(source.getKind(), available);
                if (available) {
                    if (firstAvailable == null) {
                        firstAvailable = source.getKind();
                    }
                }
                // Caption false, quality true and the others null give the map caption to false
                // and quality to true, with anyAvailable true.
                isAnyAvailable = isAnyAvailable || available;
            }
        }
        anyAvailable.setValue(isAnyAvailable);
        availabilityByKind.setValue(summary);
        // When no kind is available the menu is closed.
        if (!isAnyAvailable) {
            setShown(false);
        }
    }

    private void observeSources() {
        // Each availability observer ends in refreshAvailability. Each selection observer marks
        // the menu busy and closes it, and the caption and quality ones also publish the selected
        // value.
        playlistObserver = value -> onPlaylistItemChanged(value);
        adBreakObserver = value -> onAdBreakChanged(value);
        nextUpObserver = value -> onAdChanged(value);
        playbackObserver = value -> onPlaylistChanged(value);
        playlistItemObserver = value -> onCaptionSelected(value);
        adObserver = value -> onQualitySelected(value);
        audioObserver = value -> onAudioCleared(value);
        captionObserver = value -> onAudioCleared(value);
        captionSettings.availabilityLiveData().observeForever(playlistObserver);
        qualitySettings.availabilityLiveData().observeForever(adBreakObserver);
        audioSettings.availabilityLiveData().observeForever(nextUpObserver);
        selectionSettings.availabilityLiveData().observeForever(playbackObserver);
        captionSettings.selectedKindLiveData().observeForever(playlistItemObserver);
        qualitySettings.selectedKindLiveData().observeForever(adObserver);
        audioSettings.selectedKindLiveData().observeForever(audioObserver);
        selectionSettings.selectedKindLiveData().observeForever(captionObserver);
    }

    private void onPlaylistItemChanged(Object value) {
        refreshAvailability();
    }

    private void onAudioCleared(Object value) {
        // busy is set true here; only setBusy and onConfig set it false.
        busy.setValue(true);
        setShown(false);
    }

    private void onCaptionSelected(Object value) {
        // Assumes the caption source's selected value is a String; any other type throws
        // ClassCastException.
        captionLabel.setValue((String) value);
        busy.setValue(true);
        setShown(false);
    }

    private void onCaptionCleared(Object value) {
        busy.setValue(true);
        setShown(false);
    }

    private void onQualitySelected(Object value) {
        // Assumes the quality source's selected value is a QualityLevel; any other type throws
        // ClassCastException.
        qualityLevel.setValue((QualityLevel) value);
        busy.setValue(true);
        setShown(false);
    }

    private void onPlaylistChanged(Object value) {
        refreshAvailability();
    }

    private void onAdChanged(Object value) {
        refreshAvailability();
    }

    private void onAdBreakChanged(Object value) {
        refreshAvailability();
    }
}
