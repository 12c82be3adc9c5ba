package app.player.live;

import playerevents.AdBreakEvent;
import playerevents.AdStartEvent;
import playerevents.BufferFullEvent;
import playerevents.BufferingEvent;
import playerevents.CastStateEvent;
import playerevents.CompleteEvent;
import playerevents.IdleEvent;
import playerevents.PlayEvent;
import playerevents.PlaybackStartEvent;
import playerevents.PlaylistClearEvent;
import playerevents.PlaylistEvent;
import playerevents.PlaylistItemEvent;
import playerevents.PlaylistLoadEvent;
import playerevents.ResumeEvent;
import playerevents.SeekEvent;
import playerevents.TimeUpdateEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.events.AdEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SeekDispatcher;
import app.events.SetupEventDispatcher;

import listeners.AdBreakListener;
import listeners.AdStartListener;
import listeners.BufferFullListener;
import listeners.BufferingListener;
import listeners.CastStateListener;
import listeners.CompleteListener;
import listeners.IdleListener;
import listeners.PlayListener;
import listeners.PlaybackStartListener;
import listeners.PlaylistClearListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import listeners.PlaylistLoadListener;
import listeners.ResumeListener;
import listeners.SeekListener;
import listeners.TimeUpdateListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import eventtypes.AdEventType;
import eventtypes.CastEventType;
import eventtypes.FullscreenEventType;
import eventtypes.PlayerEventType;
import eventtypes.PlaylistEventType;
import eventtypes.SetupEventType;
import eventtypes.TimeEventType;

import playback.HostInfo;

import ui.AdapterRegistry;
import ui.ControlsCallback;
import ui.VisibilityController;

import environment.HostEnvironment;

import state.PlayerState;
import state.InteractionReason;

import evleto.PlayerModel;
import evleto.WebPlayerController;

import callbacks.PlayerEvents;

import config.ConfigStore;

import com.jwplayer.c.e_2;

public final class PlayerStateViewModel extends ControlledViewModel implements AdBreakListener, IdleListener, TimeUpdateListener, PlaylistListener, SeekListener, CastStateListener, AdStartListener, CompleteListener, PlayListener, BufferingListener, PlaybackStartListener, PlaylistClearListener, PlaylistLoadListener, BufferFullListener, PlaylistItemListener, ResumeListener {
    private final PlayerModel playerModel;
    /**
     * Each flag starts unset until applyConfig, and every handler below overwrites some subset of
     * them.
     */
    public MutableLiveData<Boolean> isLoading;
    public MutableLiveData<Boolean> showPoster;
    public MutableLiveData<Boolean> hasMultipleItems;
    public MutableLiveData<Boolean> isLiveDvr;
    public MutableLiveData<Boolean> showDvrControls;
    public MutableLiveData<Boolean> isControlsVisible;
    public MutableLiveData<Boolean> isCompleted;
    public MutableLiveData<Boolean> isCasting;
    public MutableLiveData<String> title;
    public MutableLiveData<Boolean> isNextEnabled;
    public MutableLiveData<String> subtitle;
    public MutableLiveData<Boolean> isPrevEnabled;
    public MutableLiveData<Boolean> isVisible;
    public MutableLiveData<Boolean> isCastSessionActive;
    public MutableLiveData<Boolean> isIdle;
    public AdapterRegistry.AdapterFactory adapterFactory;
    public WebPlayerController mediaController;
    public final e_2 eventDispatcher;
    public ConfigStore configStore;
    public boolean isPersistentCaptions;
    /**
     * currentIndex is set by onPlaylistItem, and playlistSize by onPlaylist; playlistSize drives
     * hasMultipleItems, which is true only when there are two or more items.
     */
    public int currentIndex = 0;
    public int playlistSize = 0;
    private PlayerSettings playerSettings;
    private SetupEventDispatcher setupEvents;
    private PlaybackStateDispatcher playbackEvents;
    private PlaylistDispatcher playlistEvents;
    private SeekDispatcher seekEvents;
    private AdEventDispatcher adEvents;
    private FullscreenDispatcher fullscreenEvents;
    private CastEventDispatcher castEvents;
    private PlayerConfig config;
    /**
     * Remembered so that onPlaybackStart can copy the request into isVisible without repeating the
     * state check.
     */
    private boolean fullscreenRequested;
    private boolean isAutoplay;
    /**
     * isStarting blocks next/prev in onCastState; onBufferFull and onPlaylistClear set it, and
     * resetPlayback clears it.
     */
    private boolean isStarting = false;
    /**
     * isPendingPlay is set by onAdBreak and resetPlayback and is consumed once by onPlaybackStart;
     * isPendingInteraction is set by resetPlayback and is consumed once by onUserInteraction, or
     * dropped by onAdStart or onPlaybackStart.
     */
    private boolean isPendingPlay = false;
    private boolean isPendingInteraction = false;
    /**
     * Live and DVR modes are inferred by onTimeUpdate from the reported duration.
     */
    private boolean isLiveStream = false;
    private boolean isDvrActive = false;

    public PlayerEvents.PlayerListener playerListener;

    public PlayerStateViewModel(@NonNull HostEnvironment hostEnvironment,
                               @NonNull WebPlayerController jwVideoPlayer,
                               @NonNull e_2 eventDispatcher,
                               @NonNull ConfigStore configStore,
                               @NonNull SetupEventDispatcher setupEvents,
                               @NonNull ControlsEventDispatcher controlsEvents,
                               @NonNull PlaybackStateDispatcher playbackEvents,
                               @NonNull PlaylistDispatcher playlistEvents,
                               @NonNull SeekDispatcher seekEvents,
                               @NonNull AdEventDispatcher adEvents,
                               @NonNull FullscreenDispatcher fullscreenEvents,
                               @NonNull CastEventDispatcher castEvents,
                               @NonNull VisibilityController visibilityController,
                               @NonNull ControlsCallback playerControlsProvider,
                               @NonNull PlayerSettings playerSettings,
                               PlayerModel playerModel,
                               @NonNull AdapterRegistry.AdapterFactory factory) {
        super(controlsEvents, playerControlsProvider, hostEnvironment, visibilityController);
        this.playerModel = playerModel;
        isLoading = new MutableLiveData<>();
        showPoster = new MutableLiveData<>();
        hasMultipleItems = new MutableLiveData<>();
        isLiveDvr = new MutableLiveData<>();
        showDvrControls = new MutableLiveData<>();
        isControlsVisible = new MutableLiveData<>();
        isCompleted = new MutableLiveData<>();
        isCasting = new MutableLiveData<>();
        title = new MutableLiveData<>();
        isNextEnabled = new MutableLiveData<>();
        subtitle = new MutableLiveData<>();
        isPrevEnabled = new MutableLiveData<>();
        isVisible = new MutableLiveData<>();
        isCastSessionActive = new MutableLiveData<>();
        isIdle = new MutableLiveData<>();
        this.adapterFactory = factory;
        this.mediaController = jwVideoPlayer;
        this.eventDispatcher = eventDispatcher;
        this.configStore = configStore;
        this.playbackEvents = playbackEvents;
        this.setupEvents = setupEvents;
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.adEvents = adEvents;
        this.playerSettings = playerSettings;
        this.castEvents = castEvents;
        this.fullscreenEvents = fullscreenEvents;
    }

    /**
     * Used after buffer-full and playlist-clear: visibility is recomputed first, then every view
     * flag except casting, title and next/prev is cleared.
     */
    private void resetState() {
        updateVisibility(shouldShowLoading());
        hasMultipleItems.setValue(false);
        isLiveDvr.setValue(false);
        showDvrControls.setValue(false);
        isControlsVisible.setValue(false);
        isCompleted.setValue(false);
        isLoading.setValue(false);
        showPoster.setValue(false);
        isVisible.setValue(false);
        isIdle.setValue(false);
    }

    private boolean shouldShowLoading() {
        // Any of these states, or captions being enabled, qualifies. For example, PAUSED with play
        // not yet started and not suppressed gives true; the same state after playStarted gives
        // false.
        boolean stateActive = playerModel.state == PlayerState.BUFFERING || playerModel.state == PlayerState.ERROR || playerModel.captionsEnabled || playerModel.state == PlayerState.PAUSED || playerModel.state == PlayerState.COMPLETE;
        return stateActive && !playerModel.playStarted && !suppressed;
    }

    @Override
    public final void onAdStart(AdStartEvent adStartEvent) {
        isPendingInteraction = false;
        // An interaction that resetPlayback armed is cancelled once an ad starts.
        updateVisibility(!playerModel.playStarted && !suppressed);
        isControlsVisible.setValue(true);
        isLoading.setValue(false);
        showPoster.setValue(false);
        hasMultipleItems.setValue(false);
        isLiveDvr.setValue(false);
        showDvrControls.setValue(false);
        isCompleted.setValue(false);
        // Next/prev are enabled only when the config flag is on and a cast session is active; a
        // cast flag that was never set counts as inactive. config must have been stored by
        // applyConfig.
        isNextEnabled.setValue(
                config.f()
                        && isCastSessionActive.getValue() != null
                        && isCastSessionActive.getValue());
        isPrevEnabled.setValue(
                config.e()
                        && isCastSessionActive.getValue() != null
                        && isCastSessionActive.getValue());
        isIdle.setValue(false);
    }

    @Override
    public final void onAdBreak(AdBreakEvent adBreakEvent) {
        // Arms onPlaybackStart to update visibility and show controls once.
        isPendingPlay = true;
        isIdle.setValue(true);
    }

    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        resetPlayback();
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        updateVisibility(!playerModel.playStarted && !suppressed);
        isLoading.setValue(true);
        showPoster.setValue(false);
        isCompleted.setValue(false);
        isControlsVisible.setValue(false);
        // For example, 3 items gives true and 1 item gives false; playlistSize stays 0 until
        // onPlaylist runs.
        hasMultipleItems.setValue(this.playlistSize > 1);
        // In a live stream the DVR flags are left as they are, not forced to false.
        if (!isLiveStream) {
            isLiveDvr.setValue(true);
            showDvrControls.setValue(true);
        }
    }

    public final void onUserInteraction(boolean visible) {
        // Taps are ignored in ERROR or COMPLETE, or while the visibility controller is hidden or
        // locked.
        if (playerModel.state != PlayerState.ERROR && playerModel.state != PlayerState.COMPLETE && !visibilityController.hidden) {
            if (!visibilityController.locked) {
                updateVisibility(visible);
                if (visible) {
                    showControls();
                }
                // A pending interaction is consumed once. When visible is true, showControls
                // therefore runs twice on that call.
                if (isPendingInteraction) {
                    isPendingInteraction = false;
                    eventDispatcher.r0(InteractionReason.INTERACTION);
                    showControls();
                }
            }
        }
    }

    @Override
    public final void onTimeUpdate(TimeUpdateEvent timeUpdateEvent) {
        // Nothing to update while the live state stays the same
        if (timeUpdateEvent.getDuration() == -1.0 && isLiveStream || timeUpdateEvent.getDuration() < -1.0 && isDvrActive) {
            return;
        }
        if (timeUpdateEvent.getDuration() < -1.0) {
            isDvrActive = true;
            isLiveDvr.setValue(true);
            showDvrControls.setValue(true);
        } else {
            isDvrActive = false;
        }
        if (timeUpdateEvent.getDuration() == -1.0) {
            isLiveStream = true;
            isLiveDvr.setValue(false);
            showDvrControls.setValue(false);
            return;
        }
        isLiveStream = false;
    }

    public final void setFullscreenRequested(boolean fullscreenRequested) {
        this.fullscreenRequested = fullscreenRequested;
        // Unlike onPlaybackStart, this blocks the fullscreen flag while the player is in ERROR or
        // IDLE.
        this.isVisible.setValue(fullscreenRequested && this.playerModel.state != PlayerState.ERROR && this.playerModel.state != PlayerState.IDLE);
    }

    @Override
    public final void onSeek(SeekEvent seekEvent) {
        Boolean bool = false;
        // The controls flag from before the seek is read first, with unset treated as false,
        // because it is overwritten below.
        bool = (Boolean)(this.isControlsVisible.getValue() != null ? this.isControlsVisible.getValue() : bool);
        this.hasMultipleItems.setValue(this.playlistSize > 1);
        // The DVR flags become the inverse of the earlier controls flag.
        this.isLiveDvr.setValue(!bool.booleanValue());
        this.showDvrControls.setValue(!bool.booleanValue());
        this.isControlsVisible.setValue(false);
        this.isLoading.setValue(false);
        this.showPoster.setValue(false);
        this.isCompleted.setValue(true);

        this.isAutoplay = seekEvent.isAutoplay();

        // A non-autoplay seek overrides the defaults above. For example, with controls previously
        // shown and autoplay off, the result is DVR flags false, isLoading true and isCompleted
        // false.
        if (!this.isAutoplay) {
            this.isLoading.setValue(true);
            this.showPoster.setValue(false);
            this.isCompleted.setValue(false);
        }

        this.updateVisibility(this.shouldShowLoading());
    }

    @Override
    public final void setSuppressed(boolean suppressed) {
        // An unchanged value returns early so visibility is not recomputed.
        if (this.suppressed == suppressed) {
            return;
        }
        super.setSuppressed(suppressed);
        this.updateVisibility(this.shouldShowLoading());
    }

    @Override
    public final void onBuffering(BufferingEvent bufferingEvent) {
        // Visibility is set to false unless castSupport exists and its a() returns true; onResume
        // uses the same check to set it to true.
        if (this.mediaController.castSupport == null || !this.mediaController.castSupport.a()) {
            this.updateVisibility(false);
        }
    }

    @Override
    public final void onCastState(CastStateEvent castStateEvent) {
        this.isCastSessionActive.setValue(castStateEvent.isActive());
        this.isCasting.setValue(castStateEvent.isActive());
        // isStarting holds next/prev off even while a session is active; config must be set.
        this.isNextEnabled.setValue(this.config.f() && castStateEvent.isActive() && !this.isStarting);
        this.isPrevEnabled.setValue(this.config.e() && castStateEvent.isActive() && !this.isStarting);
    }

    /**
     * Unlike onUserInteraction, this ignores state, the hidden/locked checks and any pending flag.
     */
    public final void notifyInteraction() {
        this.eventDispatcher.r0(InteractionReason.INTERACTION);
        this.showControls();
    }

    /**
     * Reached from onComplete. It arms both pending flags and clears suppressed directly,
     * bypassing setSuppressed, so its recompute is skipped; visibility is then forced to true at
     * the end.
     */
    public final void resetPlayback() {
        this.isStarting = false;
        this.suppressed = false;
        this.isPendingInteraction = true;
        this.isAutoplay = false;
        this.isPendingPlay = true;
        this.isLoading.setValue(true);
        this.showPoster.setValue(false);
        this.isControlsVisible.setValue(false);
        this.isCompleted.setValue(false);
        this.hasMultipleItems.setValue(false);
        this.isLiveDvr.setValue(false);
        this.showDvrControls.setValue(false);
        this.isIdle.setValue(true);
        this.isNextEnabled.setValue(false);
        this.isPrevEnabled.setValue(false);
        this.isVisible.setValue(false);

        boolean shouldShow = true;
        this.updateVisibility(shouldShow);
    }

    @Override
    public final void onBufferFull(BufferFullEvent bufferFullEvent) {
        // Set before resetState, so next/prev stay blocked in onCastState until resetPlayback.
        isStarting = true;
        resetState();
    }

    @Override
    public final void applyConfig(PlayerConfig config) {
        // The config is stored because onAdStart, onCastState and onPlaybackStart read its f() and
        // e() flags.
        super.applyConfig(config);
        this.config = config;

        this.isLoading.setValue(false);
        this.showPoster.setValue(false);
        this.hasMultipleItems.setValue(false);
        this.isLiveDvr.setValue(false);
        this.isControlsVisible.setValue(false);
        this.showDvrControls.setValue(false);
        this.isCompleted.setValue(false);
        this.isCasting.setValue(false);
        this.isCastSessionActive.setValue(false);
        this.isIdle.setValue(true);

        // Each registration here has a matching removal in unregisterListeners.
        this.setupEvents.addListener(SetupEventType.READY, this);
        this.setupEvents.addListener(SetupEventType.SETUP_ERROR, this);

        this.playbackEvents.addListener(PlayerEventType.ERROR, this);
        this.playbackEvents.addListener(PlayerEventType.PLAY, this);
        this.playbackEvents.addListener(PlayerEventType.PAUSE, this);
        this.playbackEvents.addListener(PlayerEventType.BUFFER, this);

        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);

        this.seekEvents.addListener(TimeEventType.SEEKED, this);
        this.seekEvents.addListener(TimeEventType.SEEK, this);
        this.seekEvents.addListener(TimeEventType.TIME, this);

        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);

        this.fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.addListener(CastEventType.CAST, this);

        this.title.setValue("");
        this.subtitle.setValue("");
        // Until cast state arrives, next/prev follow the config flags alone, with no cast check.
        this.isNextEnabled.setValue(this.config.f());
        this.isPrevEnabled.setValue(this.config.e());

        this.isAutoplay = false;
        this.isPersistentCaptions = config.q().n();
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        // Idle events set isIdle to false, while resetPlayback and applyConfig set it to true.
        isIdle.setValue(false);
        updateVisibility(false);
    }

    @Override
    public final void onResume(ResumeEvent resumeEvent) {
        if (mediaController.castSupport == null || !mediaController.castSupport.a()) {
            updateVisibility(true);
        }
    }

    @Override
    public final void unregisterListeners() {
        super.unregisterListeners();
        setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        setupEvents.removeListener(SetupEventType.READY, this);
        playbackEvents.removeListener(PlayerEventType.PLAY, this);
        playbackEvents.removeListener(PlayerEventType.PAUSE, this);
        playbackEvents.removeListener(PlayerEventType.ERROR, this);
        playbackEvents.removeListener(PlayerEventType.BUFFER, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        seekEvents.removeListener(TimeEventType.SEEK, this);
        seekEvents.removeListener(TimeEventType.SEEKED, this);
        seekEvents.removeListener(TimeEventType.TIME, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        castEvents.removeListener(CastEventType.CAST, this);
        // Clearing config means the handlers that read it must not fire after this; this method
        // also needs the dispatchers, so it has to run before release.
        this.config = null;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        String title = playlistItemEvent.getItem().getTitle();
        // A missing title or subtitle is shown as an empty string rather than null.
        if (title == null) {
            title = "";
        }

        String subtitle = playlistItemEvent.getItem().getSubtitle();
        if (subtitle == null) {
            subtitle = "";
        }

        this.title.setValue(title);
        this.subtitle.setValue(subtitle);
        this.currentIndex = playlistItemEvent.getIndex();
        // suppressed is cleared directly here, so visibility is not recomputed the way
        // setSuppressed would.
        this.suppressed = false;
    }

    @Override
    public final void release() {
        super.release();
        // castEvents and playerSettings are not cleared here.
        this.mediaController = null;
        this.configStore = null;
        this.playbackEvents = null;
        this.setupEvents = null;
        this.playlistEvents = null;
        this.seekEvents = null;
        this.adEvents = null;
        this.fullscreenEvents = null;
        this.adapterFactory = null;
    }

    @Override
    public final void onPlaybackStart(PlaybackStartEvent playbackStartEvent) {
        isPendingInteraction = false;
        isIdle.setValue(false);
        isLoading.setValue(false);
        showPoster.setValue(true);
        if (!isLiveStream) {
            isLiveDvr.setValue(true);
            showDvrControls.setValue(true);
        }
        isCompleted.setValue(false);
        isControlsVisible.setValue(false);
        hasMultipleItems.setValue(playlistSize > 1);
        // Besides the config flag and an active cast session, next/prev also require the host from
        // playerProvider to report not ready.
        isNextEnabled.setValue(config.f()
                && isCastSessionActive.getValue() != null
                && isCastSessionActive.getValue()
                && !((HostInfo) mediaController.playerProvider.get()).isReady());
        isPrevEnabled.setValue(config.e()
                && isCastSessionActive.getValue() != null
                && isCastSessionActive.getValue()
                && !((HostInfo) mediaController.playerProvider.get()).isReady());
        // The fullscreen request is copied here without the ERROR/IDLE check that
        // setFullscreenRequested applies.
        isVisible.setValue(fullscreenRequested);

        // Consumed once per arming by onAdBreak or resetPlayback.
        if (isPendingPlay) {
            isPendingPlay = false;
            updateVisibility(!playerModel.playStarted && !suppressed);
            showControls();
        }
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        // The count is stored for later hasMultipleItems checks and is not applied to any flag
        // here.
        playlistSize = playlistEvent.getItems().size();
    }

    @Override
    public final void onPlaylistLoad(PlaylistLoadEvent playlistLoadEvent) {
        updateVisibility(!playerModel.playStarted && !suppressed);
        isControlsVisible.setValue(false);
        isLoading.setValue(false);
        showPoster.setValue(false);
        // After a playlist loads, the completed flag is set to true.
        isCompleted.setValue(true);
    }

    @Override
    public final void onPlaylistClear(PlaylistClearEvent playlistClearEvent) {
        // Same effect as onBufferFull.
        isStarting = true;
        resetState();
    }
}
