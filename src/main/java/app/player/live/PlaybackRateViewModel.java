/*
 * Backs the playback-speed settings submenu: rates from the player configuration become string
 * items, the player's current rate becomes the selected item, and a separate flag controls submenu
 * visibility. initialize subscribes to rate-change, playlist-item and time events before loading
 * the rates, and deactivate removes those three subscriptions. A user pick goes through
 * setPlaybackRate, which parses the string back into a float for the rate controller.
 */
package app.player.live;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.ControlsEventDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SeekDispatcher;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import eventtypes.PlaybackEventType;
import eventtypes.PlaylistEventType;
import eventtypes.TimeEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playerevents.PlaybackRateChangedEvent;
import playerevents.PlaylistItemEvent;
import playerevents.TimeEvent;

import playerlisteners.OnPlaybackRateChangedListener;
import playerlisteners.OnPlaylistItemListener;
import playerlisteners.OnTimeListener;

import playertypes.UiGroup;

import uivisibility.UiStateNotifier;

import evleto.WebPlayerController;

public final class PlaybackRateViewModel extends SubmenuViewModel<String> implements OnPlaybackRateChangedListener, OnPlaylistItemListener, OnTimeListener {
    private final com.jwplayer.c.e_2 playbackRateController;
    private PlaybackStateDispatcher eventDispatcher;
    private MutableLiveData<Boolean> visible = new MutableLiveData<>();
    /**
     * Last getDuration value seen by onTime; it starts at 0, so the first different value triggers
     * a visibility update.
     */
    private double currentRate = 0.0d;
    /**
     * Set by loadRates; the submenu is only made visible while this is true.
     */
    private boolean rateSelectable = false;
    private PlaylistDispatcher playlistEventSource;
    private SeekDispatcher timeEventSource;
    private WebPlayerController playerController;

    public PlaybackRateViewModel(@NonNull WebPlayerController webPlayerController, @NonNull com.jwplayer.c.e_2 rateController, @NonNull PlaybackStateDispatcher playbackStateDispatcher, @NonNull PlaylistDispatcher playlistDispatcher, @NonNull SeekDispatcher seekDispatcher, @NonNull ControlsEventDispatcher controlsEventDispatcher, @NonNull UiStateNotifier uiStateNotifier) {
        super(controlsEventDispatcher, UiGroup.SETTINGS_PLAYBACK_SUBMENU, uiStateNotifier);
        this.playerController = webPlayerController;
        this.playbackRateController = rateController;
        this.eventDispatcher = playbackStateDispatcher;
        this.playlistEventSource = playlistDispatcher;
        this.timeEventSource = seekDispatcher;
    }

    private void loadRates(PlayerConfig playerConfig) {
        List arrayList = new ArrayList();
        Arrays.sort(playerConfig.k());
        for (double rate : playerConfig.k()) {
            // Each rate becomes its String.valueOf form, e.g. 1.5 gives "1.5" and 1 gives "1.0";
            // the selected item uses String.valueOf of the player's current rate.
            arrayList.add(String.valueOf(rate));
        }
        this.items.setValue(arrayList);
        this.selectedItem.setValue(String.valueOf(this.playerController.model.playbackRate));
        boolean selectable = true;
        // With one rate or fewer there is nothing to choose, and q().w() must also pass. E.g.
        // rates [0.5, 1, 2] with the check passing give three items and a visible submenu.
        if (arrayList.size() <= 1 || !playerConfig.q().w()) {
            selectable = false;
        }
        this.rateSelectable = selectable;
        this.visible.setValue(Boolean.valueOf(this.rateSelectable));
    }

    @Override
    public final void onTime(TimeEvent timeEvent) {
        // Visibility is recomputed only when the value changes; -1 hides the submenu, and any
        // other value shows it if rates are selectable.
        double value = timeEvent.getDuration();
        if (value != this.currentRate) {
            this.currentRate = value;
            this.visible.setValue(Boolean.valueOf((value == -1.0d || !this.rateSelectable) ? false : true));
        }
    }

    public final void setPlaybackRate(String str) {
        super.onItemSelected(str);
        if (str != null) {
            // Float.parseFloat turns the chosen item string back into a number, e.g. "1.5" into
            // 1.5f; a null choice reaches only the base onItemSelected.
            this.playbackRateController.a(Float.parseFloat(str));
            this.selectedItem.setValue(str);
        }
    }

    @Override
    public final void initialize(PlayerConfig playerConfig) {
        super.initialize(playerConfig);
        this.visible.setValue(Boolean.valueOf(false));
        this.eventDispatcher.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        this.playlistEventSource.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.timeEventSource.addListener(TimeEventType.TIME, this);
        loadRates(playerConfig);
    }

    @Override
    @NonNull
    public final LiveData<Boolean> getSubmenuVisibility() {
        return this.visible;
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        this.eventDispatcher.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        this.timeEventSource.removeListener(TimeEventType.TIME, this);
        this.playlistEventSource.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChangedEvent) {
        // The selection follows the rate the player reports, in the same String.valueOf form
        // loadRates uses.
        this.selectedItem.setValue(String.valueOf(playbackRateChangedEvent.getPlaybackRate()));
        this.visible.setValue(Boolean.valueOf(this.rateSelectable));
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Hides the submenu, then reloads rates from the controller's current config, which can
        // show it again.
        this.visible.setValue(Boolean.valueOf(false));
        loadRates(this.playerController.model.config);
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.playlistEventSource = null;
        this.timeEventSource = null;
        this.eventDispatcher = null;
        this.playerController = null;
    }
}
