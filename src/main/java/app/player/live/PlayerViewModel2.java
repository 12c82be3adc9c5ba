/*
 * Turns events from the web player, playlist, captions, seeking, buffering and ads into LiveData
 * values that the player UI observes, and forwards UI actions back to the player, ad and playback
 * controllers. The constructor only allocates empty LiveData. onSetup registers this object with
 * every dispatcher and seeds default values, the event callbacks keep the values current, onDetach
 * unregisters the same set, and onDestroy drops the references. Decisions about control visibility
 * read the shared stateModel, and the pendingRefresh flag carries a deferred refresh from playlist
 * loading or a blocked autoplay through to onReadyToPlay and onFirstFrame. LiveData.setValue is
 * used throughout, so these callbacks are expected on the main thread.
 */
package app.player.live;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.events.AdEventDispatcher;
import app.events.BufferEventDispatcher;
import app.events.CaptionsEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SeekDispatcher;
import app.events.SeekRangeDispatcher;
import app.events.SetupEventDispatcher;
import app.events.VolumeDispatcher;
import app.events2.EventType;
import app.events2.SeekRangeEvent;
import app.events2.SeekRangeListener;
import app.timing.TimeSpan;

import bridge.JsBridge;

import captiontypes.CaptionKind;

import cast.CastDeviceEvent;
import cast.CastItemEvent;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import configs.ConfigStore;

import controls.ControlHandlers;
import controls.ControlState;
import controls.ControlsConfig;

import cuelisteners.ThumbnailCuesListener;

import cues.Cue;

import eventtypes.AdEventType;
import eventtypes.BufferEventType;
import eventtypes.CaptionsEventType;
import eventtypes.FullscreenEventType;
import eventtypes.PlayerEventType;
import eventtypes.PlaylistEventType;
import eventtypes.SeekEventType;
import eventtypes.SetupEventType;
import eventtypes.VolumeEventType;

import java.util.ArrayList;
import java.util.List;

import media.MediaController;

import org.json.JSONException;
import org.json.JSONObject;

import playerapi.MeteredPaywallRepository;
import playerapi.PlayerApi;
import playerapi.PlayerState;

import playerevents.AdEndedEvent;
import playerevents.AdEvent;
import playerevents.AdsStartedEvent;
import playerevents.AutoplayBlockedEvent;
import playerevents.BufferUpdateEvent;
import playerevents.CaptionIndexEvent;
import playerevents.CaptionsLoadedEvent;
import playerevents.CuesRequestEvent;
import playerevents.DurationChangedEvent;
import playerevents.FirstFrameEvent;
import playerevents.MediaLoadedEvent;
import playerevents.MuteEvent;
import playerevents.PlayerReadyEvent;
import playerevents.PlayerStateEvent;
import playerevents.PlayerTimeEvent;
import playerevents.PlaylistChangedEvent;
import playerevents.PlaylistEvent;
import playerevents.PlaylistLoadingEvent;
import playerevents.ReadyToPlayEvent;
import playerevents.SetupErrorEvent;
import playerevents.TimeUpdateEvent;

import playerlisteners.OnAdEndedListener;
import playerlisteners.OnAdEventListener;
import playerlisteners.OnAdsStartedListener;
import playerlisteners.OnAutoplayBlockedListener;
import playerlisteners.OnBufferUpdateListener;
import playerlisteners.OnCaptionIndexListener;
import playerlisteners.OnCaptionsLoadedListener;
import playerlisteners.OnCuesRequestListener;
import playerlisteners.OnDurationChangedListener;
import playerlisteners.OnFirstFrameListener;
import playerlisteners.OnMediaLoadedListener;
import playerlisteners.OnMuteListener;
import playerlisteners.OnPlayerReadyListener;
import playerlisteners.OnPlayerStateListener;
import playerlisteners.OnPlayerTimeListener;
import playerlisteners.OnPlaylistChangedListener;
import playerlisteners.OnPlaylistListener;
import playerlisteners.OnPlaylistLoadingListener;
import playerlisteners.OnReadyToPlayListener;
import playerlisteners.OnSetupErrorListener;
import playerlisteners.OnTimeUpdateListener;

import playlists.PlaylistManager;

import providers.PlaybackProvider;

import ranges.SeekRange;

import streaming.StateHolder;
import streaming.StreamType;

import thumbnails.ThumbnailProvider;

import visibility.VisibilityControl;

import evleto.PlayerModel;
import evleto.WebPlayerController;

/**
 * Implements one listener interface per event kind, so each dispatcher registered in onSetup can
 * call straight into this object; the same instance is also added to the playlist manager and to
 * the web player's listener hub.
 */
public final class PlayerViewModel2 extends ControlledViewModel implements SeekRangeListener, PlayerApi.Listener,
                                                                          OnAdEventListener,
                                                                          OnAutoplayBlockedListener,
                                                                          OnCaptionIndexListener,
                                                                          OnCaptionsLoadedListener,
                                                                          OnBufferUpdateListener,
                                                                          OnFirstFrameListener,
                                                                          OnAdsStartedListener,
                                                                          OnCuesRequestListener,
                                                                          OnMuteListener,
                                                                          OnPlaylistLoadingListener,
                                                                          OnSetupErrorListener,
                                                                          OnPlayerReadyListener,
                                                                          OnMediaLoadedListener,
                                                                          OnPlayerTimeListener,
                                                                          OnAdEndedListener,
                                                                          OnReadyToPlayListener,
                                                                          OnDurationChangedListener,
                                                                          OnPlayerStateListener,
                                                                          OnPlaylistListener,
                                                                          OnPlaylistChangedListener,
                                                                          OnTimeUpdateListener,
                                                                          ThumbnailCuesListener,
                                                                          PlaylistManager.Listener {
  private ControlHandlers.PlayControl playControl;
  private ControlHandlers.AdControl adControl;
  private MutableLiveData<Double> position;
  private MutableLiveData<Double> duration;
  public boolean subtitlesEnabled;
  public boolean pipEnabled;
  private PlayerApi playerApi;
  // Set to true when ads start and cleared on every playlist item change.
  private boolean adPlaying = false;
  // Set by onPlaylistLoading and onAutoplayBlocked. onReadyToPlay clears it and refreshes
  // visibility once, and while it is set onFirstFrame keeps the controls hidden.
  public boolean pendingRefresh = false;
  // Index of the current item from the last playlist change. onPlaylistChanged compares it with
  // the new index to decide whether position and duration reset, and updateNextState compares it
  // with playlistSize.
  private int playlistIndex = 0;
  private WebPlayerController playerModel;
  private MutableLiveData<Boolean> autostart;
  private MutableLiveData<Boolean> captionsAvailable;
  private MutableLiveData<Boolean> captionsActive;
  private MutableLiveData<Boolean> playing;
  private MutableLiveData<Boolean> isLive;
  private MutableLiveData<Boolean> isDvr;
  private MutableLiveData<StreamType> streamType;
  private MutableLiveData<Boolean> atLiveEdge;
  private PlaybackStateDispatcher playerEvents;
  private PlaylistDispatcher adEvents;
  private VolumeDispatcher muteEvents;
  private FullscreenDispatcher fullscreenEvents;
  private SeekDispatcher seekEvents;
  private CaptionsEventDispatcher captionEvents;
  private BufferEventDispatcher bufferEvents;
  private SetupEventDispatcher setupEvents;
  @NonNull
  private final JsBridge jsBridge;
  private AdEventDispatcher adBreakEvents;
  private MutableLiveData<Boolean> hasPlaylist;
  private MutableLiveData<Boolean> adControlsVisible;
  private MutableLiveData<Boolean> controlsEnabled;
  private MutableLiveData<Boolean> airplayEnabled;
  private MediaController mediaController;
  private final com.jwplayer.c.e_2 playerController;
  private PlaylistManager playlistManager;
  private MutableLiveData<Boolean> hasNext;
  private MutableLiveData<Boolean> muted;
  // Item count from the last playlist event; together with playlistIndex it drives hasNext.
  private int playlistSize = 0;
  // Caption track index from the last captions event. Index 0 is treated as no active captions,
  // both for captionsActive and in toggleFullscreen.
  private int currentCaptionIndex = 0;
  // Despite its name, this is filled by onBufferUpdate with the buffered amount scaled by
  // duration, not by caption events.
  private MutableLiveData<Integer> captionTrackIndex;
  private SettingsViewModel sourceViewModel;
  private MutableLiveData<List<Cue>> thumbnailCues;
  // Set to 101 on each playlist item change and to 103 when the item carries a
  // CaptionKind.THUMBNAILS track.
  private MutableLiveData<Integer> infoState;
  private MutableLiveData<Bitmap> thumbnail;
  private Handler mainHandler;
  private ThumbnailProvider thumbnailProvider;
  private AdPlaybackViewModel sessionHelper;
  private MutableLiveData<List<Caption>> captionList;
  private MutableLiveData<Double> mediaDuration;
  // Last SeekRange received from a seek-range event. Its liveEdge value serves both as the
  // live-edge threshold in updatePositionState and as the seek target in seekToLiveEdge.
  private MutableLiveData<SeekRange> playlistItem;
  private SeekRangeDispatcher seekRangeEvents;
  private MutableLiveData<Boolean> completed;
  private MutableLiveData<Boolean> loading;
  private MutableLiveData<String> title;
  private MutableLiveData<String> description;
  private VisibilityControl visibilityControl;
  private boolean atStart = false;
  // The model owned by the web player controller. Visibility decisions read its playStarted, state
  // and captionsEnabled values.
  private PlayerModel stateModel;
  private final ConfigStore configStore;
  private ControlHandlers.MetadataSource metadataSource;
  // Kept as a field so that onDetach removes exactly the observer instance that onSetup
  // registered.
  private Observer<Boolean> availableObserver;

  // Only stores collaborators and creates empty LiveData. Until onSetup seeds them, every getter
  // returns LiveData whose value is null.
  public PlayerViewModel2(@NonNull Handler mainHandler,
                          @NonNull StateHolder stateHolder,
                          @NonNull
                          WebPlayerController webPlayerController,
                          @NonNull com.jwplayer.c.e_2 playerController,
                          @NonNull MediaController mediaController,
                          @NonNull PlaylistManager playlistManager,
                          @NonNull
                          SetupEventDispatcher setupEvents,
                          @NonNull
                          PlaybackStateDispatcher playerEvents,
                          @NonNull
                          PlaylistDispatcher adEvents,
                          @NonNull
                          VolumeDispatcher muteEvents,
                          @NonNull
                          FullscreenDispatcher fullscreenEvents,
                          @NonNull
                          SeekDispatcher seekEvents,
                          @NonNull
                          CaptionsEventDispatcher captionEvents,
                          @NonNull
                          BufferEventDispatcher bufferEvents,
                          @NonNull
                          ControlsEventDispatcher controlsEvents,
                          @NonNull
                          JsBridge jsBridge,
                          @NonNull
                          AdEventDispatcher adBreakEvents,
                          @NonNull
                          ControlHandlers.PlayControl playControl,
                          @NonNull
                          ControlHandlers.AdControl adControl,
                          @NonNull
                          SettingsViewModel sourceViewModel,
                          @NonNull
                          ControlState controlState,
                          @NonNull
                          ControlsConfig controlsConfig,
                          @NonNull
                          ThumbnailProvider thumbnailProvider,
                          @NonNull
                          AdPlaybackViewModel sessionHelper,
                          @NonNull SeekRangeDispatcher seekRangeEvents,
                          ControlHandlers.MetadataSource metadataSource,
                          VisibilityControl visibilityControl,
                          ConfigStore configStore) {
    super(controlsEvents, controlsConfig, stateHolder, controlState);

    this.playerEvents = playerEvents;
    this.adEvents = adEvents;
    this.muteEvents = muteEvents;
    this.fullscreenEvents = fullscreenEvents;
    this.seekEvents = seekEvents;
    this.captionEvents = captionEvents;
    this.bufferEvents = bufferEvents;
    this.setupEvents = setupEvents;
    this.jsBridge = jsBridge;
    this.adBreakEvents = adBreakEvents;
    this.playerModel = webPlayerController;
    this.stateModel = webPlayerController.model;
    this.playerController = playerController;
    this.mediaController = mediaController;
    this.playlistManager = playlistManager;
    this.playControl = playControl;
    this.adControl = adControl;
    this.sourceViewModel = sourceViewModel;
    this.mainHandler = mainHandler;
    this.thumbnailProvider = thumbnailProvider;
    this.sessionHelper = sessionHelper;
    this.seekRangeEvents = seekRangeEvents;
    this.metadataSource = metadataSource;
    this.visibilityControl = visibilityControl;
    this.configStore = configStore;
    this.position = new MutableLiveData<>();
    this.duration = new MutableLiveData<>();
    this.autostart = new MutableLiveData<>();
    this.captionsAvailable = new MutableLiveData<>();
    this.captionsActive = new MutableLiveData<>();
    this.playing = new MutableLiveData<>();
    this.isLive = new MutableLiveData<>();
    this.isDvr = new MutableLiveData<>();
    this.streamType = new MutableLiveData<>();
    this.atLiveEdge = new MutableLiveData<>();
    this.hasPlaylist = new MutableLiveData<>();
    this.adControlsVisible = new MutableLiveData<>();
    this.controlsEnabled = new MutableLiveData<>();
    this.airplayEnabled = new MutableLiveData<>();
    this.hasNext = new MutableLiveData<>();
    this.muted = new MutableLiveData<>();
    this.captionTrackIndex = new MutableLiveData<>();
    this.thumbnailCues = new MutableLiveData<>();
    this.infoState = new MutableLiveData<>();
    this.thumbnail = new MutableLiveData<>();
    this.captionList = new MutableLiveData<>();
    this.mediaDuration = new MutableLiveData<>();
    this.playlistItem = new MutableLiveData<>();
    this.completed = new MutableLiveData<>();
    this.loading = new MutableLiveData<>();
    this.title = new MutableLiveData<>();
    this.description = new MutableLiveData<>();
  }

  // The sign of duration encodes the stream kind: exactly -1 means live, below -1 means DVR, and
  // anything else means VOD. Example: duration -120 with currentTime -30 selects DVR, shifts the
  // position to 90, and with no SeekRange stored compares 90 against the default threshold of 30,
  // so atLiveEdge becomes true.
  private void updatePositionState(double currentTime, double duration) {
    boolean isLive = duration == -1.0f;
    boolean isDvr = duration < -1.0f;
    if (isLive) {
      this.isLive.setValue(true);
      this.isDvr.setValue(false);
      this.streamType.setValue(StreamType.LIVE);
    }
    else if (isDvr) {
      this.isDvr.setValue(true);
      this.isLive.setValue(false);
      this.streamType.setValue(StreamType.DVR);
    }
    else {
      this.streamType.setValue(StreamType.VOD);
      // isLive is always false at this point, because the exact -1 case was taken by the first
      // branch.
      this.isLive.setValue(isLive);
      this.isDvr.setValue(false);
    }

    this.duration.setValue(duration);
    SeekRange item = this.playlistItem.getValue();

    // If we have an existing playlist item, use its threshold; otherwise use the default
    long liveThreshold = item != null ? item.liveEdge : 30;
    // Negative positions are relative to the live edge, so we have to shift this.
    if (currentTime < 0) {
      currentTime = currentTime + Math.abs(duration);
    }

    this.position.setValue(currentTime);

    // A pure live stream counts as at the edge whatever its position. Otherwise the shifted
    // position is compared with the threshold, so a DVR position of 10 against 30 gives false.
    boolean atLiveEdge = duration == -1.0f || currentTime >= liveThreshold;
    this.atLiveEdge.setValue(atLiveEdge);
  }

  // Posted from onSetup when setup runs off the main thread, because observeForever must run on
  // the main thread. It registers the same availableObserver that onDetach later removes.
  private void observeSource(SettingsViewModel settingsViewModel) {
    settingsViewModel.getAvailable()
                     .observeForever(availableObserver);
  }

  private void setPlayingState(Boolean newVal) {
    this.playing.setValue(newVal);
  }

  // Sets infoState to 103 when any caption matches CaptionKind.THUMBNAILS. Otherwise, and for an
  // empty list, infoState keeps its previous value.
  private void updateThumbnailState(List<Caption> captions) {
    for (Caption caption : captions) {
      if (caption.g() == CaptionKind.THUMBNAILS) {
        this.infoState.setValue(103);
      }
    }
  }

  // Target of availableObserver, so the settings view model's available value is written into
  // playing. onSetup and onPlaylistChanged reset playing to false directly.
  private void updatePlayingState(Boolean newVal) {
    this.playing.setValue(newVal);
  }

  // Example: index 2 with size 3 gives 2 < 2, which is false. An empty playlist gives 0 < -1,
  // which is also false, so hasNext is only true when a later item exists.
  private void updateNextState() {
    boolean hasNext = playlistIndex < playlistSize - 1;

    this.hasNext.setValue(hasNext);
  }

  @Override
  public final LiveData<MeteredPaywallRepository> getPlayerState() {
    return super.getPlayerState();
  }

  public final LiveData<List<TimeSpan>> getPlaylistItems() {
    return this.metadataSource.getItems();
  }

  public final LiveData<Boolean> getPlaylistEnabled() {
    return this.metadataSource.getEnabled();
  }

  // Public entry point so outside callers can run the base class's updateControls.
  public final void refreshControls() {
    updateControls();
  }

  @Override
  public final void onPlayerStateChanged(PlayerStateEvent event) {
    updateVisibility(!(this.stateModel.playStarted || this.suppressed));
  }

  // Passes the requested time unchanged to playerController.h0.
  public final void seekTo(double time) {
    this.playerController.h0(time);
  }

  // Forwards the flag to playerModel.setFullscreen, and calls updateControls after the model
  // change.
  public final void setCaptionsVisible(boolean visible) {
    this.playerModel.setFullscreen(visible);
    updateControls();
  }

  @Override
  public final void onAdEvent(AdEvent event) {
    updateVisibility(!(this.stateModel.playStarted || this.suppressed));
  }

  public final LiveData<Bitmap> getThumbnail() {
    return this.thumbnail;
  }

  public final LiveData<Integer> getInfoState() {
    return this.infoState;
  }

  @Override
  public final void onPlaylistLoading(PlaylistLoadingEvent event) {
    this.pendingRefresh = true;
    updateVisibility(Boolean.FALSE);
  }

  // Uses the caption index to choose the state: 1 when the index is 0 and 0 otherwise. atStart
  // records the same condition.
  public final void toggleFullscreen() {
    atStart = this.currentCaptionIndex == 0;
    visibilityControl.setState(currentCaptionIndex == 0 ? 1 : 0);
  }

  @Override
  public final void onMediaLoaded(MediaLoadedEvent event) {
    updateVisibility(!(this.stateModel.playStarted || this.suppressed));
    updateNextState();
  }

  @Override
  public final void onCuesRequested(CuesRequestEvent event) {
    playerModel.commandQueue.execute("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", true, true);
  }

  public final LiveData<Boolean> getMuted() {
    return this.muted;
  }

  public final LiveData<Boolean> getIsLive() {
    return this.isLive;
  }

  @Override
  public final void onTimeUpdate(TimeUpdateEvent event) {
    updatePositionState(event.getPosition(), event.getDuration());
  }

  @Override
  public final void onCaptionsLoaded(CaptionsLoadedEvent event) {
    List<Caption> captions = event.getCaptions();

    this.captionList.setValue(captions);
    this.currentCaptionIndex = event.getCurrentIndex();

    if (captions.size() >= 2) {
      this.captionsAvailable.setValue(true);
      this.captionsActive.setValue(currentCaptionIndex > 0);
    }
    else {
      this.captionsAvailable.setValue(false);
    }
  }

  // Builds a JavaScript call such as playerInstance.trigger('controlbarVisibility',
  // {"visible":true}); and queues it on the bridge. A JSONException is only printed, and the
  // trigger is still sent with whatever the object holds.
  public final void setControlBarVisibility(boolean visible) {
    JSONObject data = new JSONObject();
    try {
      data.put("visible", visible);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    String trigger = String.format("trigger('%s', %s);", "controlbarVisibility", data.toString());
    jsBridge.commandQueue.execute(String.format("playerInstance.%s", trigger), true, true);
  }

  // Does nothing in the ERROR or COMPLETE states, or while a menu, dialog or overlay is shown.
  // updateControls runs only when the controls are being shown.
  public final void updateControlsVisibility(boolean b) {
    if (this.stateModel.state != PlayerState.ERROR && this.stateModel.state != PlayerState.COMPLETE) {
      if (!(visibilityController.menuShown || visibilityController.dialogShown || visibilityController.overlayShown)) {
        updateVisibility(b);
        if (b) {
          updateControls();
        }
      }
    }
  }

  public final LiveData<Integer> getCaptionIndex() {
    return this.captionTrackIndex;
  }

  public final LiveData<List<Caption>> getCaptionList() {
    return captionList;
  }

  public final LiveData<StreamType> getStreamType() {
    return streamType;
  }

  @Override
  public final void onVisibilityChange(boolean visible) {
    if (suppressed != visible) {
      super.onVisibilityChange(visible);
      boolean error = this.stateModel.state == PlayerState.ERROR;
      boolean complete = this.stateModel.state == PlayerState.COMPLETE;
      // Pinned controls, an error, a pause, buffering, enabled captions or completion keep the
      // shared visibility rule. In every other state the controls are hidden outright.
      if (((PlaybackProvider) playerModel.playerProvider.get()).isControlsPinned() ||
          error ||
          (this.stateModel.state == PlayerState.PAUSED || this.stateModel.state == PlayerState.BUFFERING ||
           this.stateModel.captionsEnabled || complete)) {

        updateVisibility(!(this.stateModel.playStarted || this.suppressed));
      }
      else {
        updateVisibility(false);
      }
    }
  }

  public final LiveData<List<Cue>> getCues() {
    return this.thumbnailCues;
  }

  @Override
  public final void onSetupError(SetupErrorEvent event) {
    if (playerModel.castSupport == null || !playerModel.castSupport.a()) {
      loading.setValue(true);
    }
  }

  public final LiveData<Double> getPosition() {
    return position;
  }

  @Override
  public final void onThumbnailCuesChanged(List<Cue> cuesList) {
    Double value = getDuration().getValue();
    double duration = value != null ? value.doubleValue() : 0.0d;

    MutableLiveData<List<Cue>> mutableLiveData = this.thumbnailCues;

    // Works on a copy, so the caller's list is not modified and the replacement cues go only into
    // the published list.
    List<Cue> cues = new ArrayList<Cue>(cuesList);
    for (int i = 0; i < cues.size(); i++) {
      Cue cue = cues.get(i);
      // Percentage cue times are converted to seconds of the current duration
      if (cue.getStart().contains("%")) {
        double start = (Double.parseDouble(cue.getStart().replace("%", "")) * duration) / 100.0d;
        // The end time is converted only when it also contains "%". Otherwise it passes through as
        // given, including null.
        String replace =
                cue.getEnd() != null && cue.getEnd().contains("%") ? String.valueOf(Double.parseDouble(cue.getEnd().replace("%", ""))
                                                                            * duration /
                                                                            100.0d) : cue.getEnd();
        // The rebuilt cue keeps the original text and id; only the times change.
        cues.set(i,
                 new Cue(String.valueOf(start),
                                                   replace,
                                                   cue.getText(),
                                                   cue.getId()));
      }
    }
    mutableLiveData.setValue(cues);
  }

  @Override
  public final void onMutedChanged(MuteEvent event) {
    boolean isMuted = event.isMuted();
    this.muted.setValue(isMuted);
    updateNextState();
  }

  public final LiveData<Double> getDuration() {
    return duration;
  }

  public final LiveData<Double> getMediaDuration() {
    return this.mediaDuration;
  }

  @Override
  public final void onAdsStarted(AdsStartedEvent event) {
    adPlaying = true;
    showAdControls();
  }

  @Override
  public final void setPlayerApi(PlayerApi api) {
    playerApi = api;
  }


  public final LiveData<SeekRange> getPlaylistItem() {
    return this.playlistItem;
  }


  @Override
  public final void onBufferUpdate(BufferUpdateEvent event) {
    if (event.getDuration() != -1.0f) {
      int bufferPercentage = (Double.valueOf(event.getBufferPercent() * event.getDuration() / 100.0f)).intValue();
      this.captionTrackIndex.setValue(Math.abs(bufferPercentage));
    }
  }

  public final MutableLiveData<Boolean> getAtLiveEdge() {
    return atLiveEdge;
  }

  @Override
  public final void onAdEnded(AdEndedEvent event) {
    showAdControls();
  }

  public final LiveData<Boolean> getCaptionsActive() {
    return captionsActive;
  }

  public final void setThumbnailTime(double time) {
    // The bitmap comes from thumbnailProvider for the given time and is published as is, including
    // null.
    thumbnail.setValue(thumbnailProvider.getThumbnail(time));
  }

  public final LiveData<Boolean> getCaptionsAvailable() {
    return captionsAvailable;
  }

  public final LiveData<String> getPlaylistTitle() {
    return this.metadataSource.getTitle();
  }

  @Override
  public final void onSetup(PlayerConfig playerConfig) {
    super.onSetup(playerConfig);

    title.setValue("");
    description.setValue("");

    playlistManager.listeners.add(this);

    // Setup event forwarding to this class, in which we forward to our methods
    setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
    setupEvents.addListener(SetupEventType.READY, this);

    // Register for player events
    playerEvents.addListener(PlayerEventType.FIRST_FRAME, this);
    playerEvents.addListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
    playerEvents.addListener(PlayerEventType.PLAY, this);
    playerEvents.addListener(PlayerEventType.BUFFER, this);
    playerEvents.addListener(PlayerEventType.PAUSE, this);
    playerEvents.addListener(PlayerEventType.ERROR, this);

    // Register for playlist events
    adEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    adEvents.addListener(PlaylistEventType.PLAYLIST, this);
    adEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);

    // Register for mute state changes
    muteEvents.addListener(VolumeEventType.MUTE, this);

    fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);

    // Register seek events
    seekEvents.addListener(SeekEventType.SEEKED, this);
    seekEvents.addListener(SeekEventType.SEEK, this);
    seekEvents.addListener(SeekEventType.TIME, this);

    // Register caption change events
    captionEvents.addListener(CaptionsEventType.CAPTIONS_LIST, this);
    captionEvents.addListener(CaptionsEventType.CAPTIONS_CHANGED, this);

    bufferEvents.addListener(BufferEventType.BUFFER_CHANGE, this);
    adBreakEvents.addListener(AdEventType.AD_BREAK_START, this);
    adBreakEvents.addListener(AdEventType.AD_BREAK_END, this);
    seekRangeEvents.addListener(EventType.SEEK_RANGE, this);

    // A null playlist, or one with a single item, gives hasPlaylist false. onPlaylistSizeChanged
    // updates the value later.
    List<PlaylistItem> playlist = playerConfig.m();

    this.duration.setValue(0.0d);
    this.position.setValue(0.0d);
    this.autostart.setValue(playerConfig.h());

    this.captionsAvailable.setValue(false);
    this.captionsActive.setValue(false);
    this.playing.setValue(false);
    this.muted.setValue(false);
    this.isLive.setValue(false);
    this.isDvr.setValue(false);
    this.hasPlaylist.setValue(playlist != null && playlist.size() > 1);
    this.adControlsVisible.setValue(false);
    this.controlsEnabled.setValue(false);
    // These are plain fields, read from the configuration only here.
    subtitlesEnabled = playerConfig.q().p();
    pipEnabled = playerConfig.q().t();
    this.airplayEnabled.setValue(playerConfig.q().y());
    this.hasNext.setValue(false);

    Handler handler = this.mainHandler;
    SettingsViewModel settingsViewModel = sourceViewModel;

    // observeForever must be called on the main thread
    availableObserver = available -> { updatePlayingState(available); };
    // Registers directly when already on the main thread; otherwise the registration is posted to
    // mainHandler, so the observer may attach after onSetup returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      settingsViewModel.getAvailable().observeForever(availableObserver);
    }
    else {
      handler.post(() -> observeSource(settingsViewModel));
    }

    // The stream type stays UNKNOWN until the first time update runs updatePositionState.
    streamType.setValue(StreamType.UNKNOWN);
    playerModel.listenerHub.listeners.add(this);
    // Cleared so observers see no captions or media duration until a captions list or duration
    // event arrives.
    this.captionList.setValue(null);
    this.mediaDuration.setValue(null);
    currentCaptionIndex = 0;
  }

  public final LiveData<Boolean> getIsDvr() {
    return isDvr;
  }

  @Override
  public final void onAutoplayBlocked(AutoplayBlockedEvent event) {
    pendingRefresh = true;
  }

  @Override
  public final void onPlayerTimeUpdate(PlayerTimeEvent timeUpdateEvent) {
    Double value = duration.getValue();
    double duration = value != null ? value.doubleValue() : 0.0d;

    updatePositionState(timeUpdateEvent.getPosition(), duration);

    // The same cast condition as onSetupError, here used to clear loading.
    if (this.playerModel.castSupport == null || !this.playerModel.castSupport.a()) {
      loading.setValue(false);
    }

    // A time update always shows the controls, without the shared visibility rule.
    updateVisibility(true);
  }

  public final MutableLiveData<Boolean> getCompleted() {
    return completed;
  }

  @Override
  public final void onDetach() {
    super.onDetach();

    setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
    setupEvents.removeListener(SetupEventType.READY, this);

    playerEvents.removeListener(PlayerEventType.FIRST_FRAME, this);
    playerEvents.removeListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
    playerEvents.removeListener(PlayerEventType.PLAY, this);
    playerEvents.removeListener(PlayerEventType.BUFFER, this);
    playerEvents.removeListener(PlayerEventType.PAUSE, this);
    playerEvents.removeListener(PlayerEventType.ERROR, this);

    adEvents.removeListener(PlaylistEventType.PLAYLIST, this);
    adEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    adEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);

    muteEvents.removeListener(VolumeEventType.MUTE, this);

    fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);

    seekEvents.removeListener(SeekEventType.SEEK, this);
    seekEvents.removeListener(SeekEventType.SEEKED, this);
    seekEvents.removeListener(SeekEventType.TIME, this);

    captionEvents.removeListener(CaptionsEventType.CAPTIONS_LIST, this);
    captionEvents.removeListener(CaptionsEventType.CAPTIONS_CHANGED, this);
    bufferEvents.removeListener(BufferEventType.BUFFER_CHANGE, this);
    adBreakEvents.removeListener(AdEventType.AD_BREAK_START, this);
    adBreakEvents.removeListener(AdEventType.AD_BREAK_END, this);
    seekRangeEvents.removeListener(EventType.SEEK_RANGE, this);
    playerModel.listenerHub.listeners.remove(this);
    playlistManager.listeners.remove(this);
    Observer<Boolean> observer = availableObserver;
    // The null check covers a detach without a prior setup. Removal is posted to the main thread
    // when needed, matching how the observer was added.
    if (observer != null) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        sourceViewModel.getAvailable().removeObserver(observer);
      }
      else {
        mainHandler.post(() -> sourceViewModel.getAvailable().removeObserver(observer));
      }
    }
  }

  public final LiveData<Boolean> getHasPlaylist() {
    return this.hasPlaylist;
  }

  @Override
  public final void onSeekRange(SeekRangeEvent seekRangeEvent) {
    this.playlistItem.setValue(seekRangeEvent.range);
  }

  public final LiveData<Boolean> getAirplay() {
    return this.airplayEnabled;
  }

  @Override
  public final void onDurationChanged(DurationChangedEvent event) {
    this.mediaDuration.setValue(event.getDuration());
  }

  public final LiveData<Boolean> getControlsEnabled() {
    return controlsEnabled;
  }

  public final void stopPlayer() {
    this.metadataSource.stop();
  }

  public final LiveData<Boolean> getControlsVisible() {
    return adControlsVisible;
  }

  @Override
  public final void onPlaylistChanged(PlaylistChangedEvent playlistChangedEvent) {
    thumbnailCues.setValue(new ArrayList<>());
    if (this.playlistIndex != playlistChangedEvent.getIndex()) {
      this.duration.setValue(0.0d);
      this.position.setValue(0.0d);
    }

    this.playlistIndex = playlistChangedEvent.getIndex();
    // Starts at 101 and is raised to 103 below when a thumbnails track is found.
    this.infoState.setValue(101);

    List<Caption> captions = playlistChangedEvent.getItem().p();
    if (captions != null) {
      for (Caption caption : captions) {
        if (caption.g().equals(CaptionKind.THUMBNAILS)) {
          this.infoState.setValue(103);
        }
      }
    }

    // Caption, playing, ad and completion state are reset for the new item.
    this.captionList.setValue(null);
    this.captionsAvailable.setValue(false);
    this.playing.setValue(false);
    this.adPlaying = false;
    completed.setValue(false);
    this.mediaDuration.setValue(playlistChangedEvent.getMedia().g());

    if (captions != null) {
      updateThumbnailState(captions);
    }
    // A missing title or description is published as an empty string, never as null.
    String itemTitle = playlistChangedEvent.getItem().o();
    if (itemTitle == null) {
      itemTitle = "";
    }
    String itemDescription = playlistChangedEvent.getItem().c();
    if (itemDescription == null) {
      itemDescription = "";
    }
    title.setValue(itemTitle);
    description.setValue(itemDescription);
  }

  @Override
  public final void onPlayerReadyChanged(PlayerReadyEvent event) {
    this.autostart.setValue(event.getAutostart());
  }

  public final LiveData<Boolean> getLoading() {
    return loading;
  }

  public final LiveData<Boolean> getPlaying() {
    return playing;
  }

  public final void seekToLiveEdge() {
    // Acts only for DVR streams with a known SeekRange, and seeks to its liveEdge. It does nothing
    // for live, VOD or before any range arrives.
    Boolean isDvr = this.isDvr.getValue();
    SeekRange range = this.playlistItem.getValue();
    if (isDvr != null && isDvr && range != null) {
      this.playerController.h0(range.liveEdge);
    }
  }

  // Flips the ad control's active flag: active becomes inactive and inactive becomes active.
  public final void togglePlayback() {
    if (adControl.isActive()) {
      if (adControl.isActive()) {
        adControl.setActive(false);
      }
    }
    else {
      adControl.setActive(true);
    }
  }

  public final void resumeAd() {
    adControl.resume();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    playerEvents = null;
    adEvents = null;
    muteEvents = null;
    seekEvents = null;
    captionEvents = null;
    bufferEvents = null;
    setupEvents = null;
    adBreakEvents = null;
    seekRangeEvents = null;
    playerModel = null;
    visibilityControl = null;
    mediaController = null;
    playlistManager = null;
  }

  public final void skipAd() {
    adControl.skip();
  }

  @Override
  public final void onReadyToPlay(ReadyToPlayEvent event) {
    visibilityController.setEnabled(((PlaybackProvider) playerModel.playerProvider.get()).isControlsPinned());
    updateNextState();
    if (pendingRefresh) {
      pendingRefresh = false;
      updateVisibility(!(this.stateModel.playStarted || this.suppressed));
    }
  }

  // Order is restart, then resetControls, then deactivating the ad control if it is active.
  public final void restartPlayback() {
    playControl.restart();
    resetControls();

    if (adControl.isActive()) {
      adControl.setActive(false);
    }
  }

  // Deactivates the ad control before calling playerController.b.
  public final void closeAdAndStop() {
    if (adControl.isActive()) {
      adControl.setActive(false);
    }
    playerController.b();
  }

  @Override
  public final void onCaptionIndexChanged(CaptionIndexEvent event) {
    this.currentCaptionIndex = event.getIndex();
    this.captionsActive.setValue(currentCaptionIndex > 0);
  }

  public final void reloadControls() {
    resetControls();
  }

  @Override
  public final void onPlaylistSizeChanged(PlaylistEvent event) {
    this.playlistSize = event.getPlaylist().size();
    if (event.getPlaylist().size() > 1) {
      this.hasPlaylist.setValue(true);
    }
    else {
      this.hasPlaylist.setValue(false);
    }
  }

  @Override
  public final void onFirstFrame(FirstFrameEvent event) {
    updateVisibility(!this.pendingRefresh);
  }

  // Deactivates the ad control, calls playerController.a, then refreshes the controls.
  public final void stopPlaybackUi() {
    if (adControl.isActive()) {
      adControl.setActive(false);
    }
    playerController.a();
    updateControls();
  }

  // Applies the shared visibility rule, enables the visibility controller and marks completed as
  // true.
  private void showAdControls() {
    updateVisibility(!(this.stateModel.playStarted || this.suppressed));
    visibilityController.setEnabled(true);
    completed.setValue(true);
  }

  @Override
  public final void onCastItemChanged(CastItemEvent event) {
    if (event.item != null) {
      hasPlaylist.setValue(true);
    }
  }

  @Override
  public final void onCastDeviceChanged(CastDeviceEvent event) {
    if (event.device != null) {
      hasPlaylist.setValue(true);
    }
  }
}
