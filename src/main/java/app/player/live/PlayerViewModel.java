/*
 * Turns player events into LiveData for a player view: title, description and image URL from the
 * current playlist item, and whether controls and playlist are shown. It also passes a playing
 * flag to the base class's setPlaying. configure seeds these values from the PlayerConfig and
 * subscribes the instance to the playlist, playback, setup, ad, fullscreen and cast dispatchers.
 * unbindEvents removes those same subscriptions, and release nulls the dispatchers and player
 * component. So unbindEvents must run before release, and no handler may fire after release.
 */
package app.player.live;

import playerevents.AdBreakStartEvent;
import playerevents.CastEvent;
import playerevents.ControlsChangedEvent;
import playerevents.PauseEvent;
import playerevents.PlayEvent;
import playerevents.PlayerStateChangeEvent;
import playerevents.PlaylistAutoStartEvent;
import playerevents.PlaylistItemEvent;
import playerevents.ReadyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import playerlisteners.AdBreakStartListener;
import playerlisteners.CastListener;
import playerlisteners.ControlsListener;
import playerlisteners.PauseListener;
import playerlisteners.PlayListener;
import playerlisteners.PlayerStateListener;
import playerlisteners.PlaylistAutoStartListener;
import playerlisteners.PlaylistItemListener;
import playerlisteners.ReadyListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.events.AdEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SetupEventDispatcher;

import eventtypes.AdEvent;
import eventtypes.CastEventType;
import eventtypes.FullscreenEvent;
import eventtypes.PlaybackEvent;
import eventtypes.PlaylistEvent;
import eventtypes.SetupEvent;

import playback.PlaybackState;

import evleto.PlayerComponent;

public final class PlayerViewModel extends BasePlayerViewModel
    implements PlayListener,
        PlaylistAutoStartListener,
        ControlsListener,
        PlayerStateListener,
        AdBreakStartListener,
        CastListener,
        PlaylistItemListener,
        PauseListener,
        ReadyListener {

  /**
   * Each LiveData starts with no value until configure sets it.
   */
  private MutableLiveData<Boolean> controlsEnabled = new MutableLiveData<>();
  private MutableLiveData<String> description = new MutableLiveData<>();
  private MutableLiveData<String> title = new MutableLiveData<>();
  private MutableLiveData<Boolean> playlistVisible = new MutableLiveData<>();
  private MutableLiveData<String> imageUrl = new MutableLiveData<>();
  private PlaybackStateDispatcher playEvents;
  private PlaylistDispatcher playlistEvents;
  private AdEventDispatcher beforePlayEvents;
  private SetupEventDispatcher readyEvents;
  private FullscreenDispatcher fullscreenEvents;
  private CastEventDispatcher castEvents;
  /**
   * Set from config.d() in configure and read only by onPlaylistAutoStart.
   */
  private boolean autoPlay;
  /**
   * Holds the last isPlaying value seen by onPlayerStateChange; it is false until the first state
   * change.
   */
  private boolean adPlaying = false;
  private PlayerComponent playerComponent;

  public PlayerViewModel(
      @NonNull PlayerComponent playerComponent,
      @NonNull PlaybackStateDispatcher playbackEventDispatcher,
      @NonNull PlaylistDispatcher playlistEventDispatcher,
      @NonNull SetupEventDispatcher readyEventDispatcher,
      @NonNull ControlsEventDispatcher controlsEventDispatcher,
      @NonNull AdEventDispatcher adEventDispatcher,
      @NonNull FullscreenDispatcher fullscreenEventDispatcher,
      @NonNull CastEventDispatcher castEventDispatcher) {
    super(controlsEventDispatcher);
    playEvents = playbackEventDispatcher;
    playlistEvents = playlistEventDispatcher;
    beforePlayEvents = adEventDispatcher;
    readyEvents = readyEventDispatcher;
    fullscreenEvents = fullscreenEventDispatcher;
    castEvents = castEventDispatcher;
    this.playerComponent = playerComponent;
  }

  @Override
  public final void onAdBreakStart(AdBreakStartEvent event) {
    // Playing is reported when the ads provider says ads are enabled or the last state change said
    // playing. For example, ads disabled with adPlaying true still passes true.
    setPlaying(playerComponent.adsProvider.get().isAdsEnabled() || adPlaying);
  }

  @Override
  public final void onCast(CastEvent event) {
    // Uses the same rule as onAdBreakStart.
    setPlaying(playerComponent.adsProvider.get().isAdsEnabled() || adPlaying);
  }

  @Override
  public final void onControlsChanged(ControlsChangedEvent event) {
    // A single hidden flag drives both values: hidden controls also hide the playlist, and shown
    // controls also show it.
    controlsEnabled.setValue(!event.isHidden());
    playlistVisible.setValue(!event.isHidden());
  }

  @Override
  public final void onPause(PauseEvent event) {
    setPlaying(false);
  }

  @Override
  public final void onPlaylistAutoStart(PlaylistAutoStartEvent event) {
    // Passes the inverse of autoPlay: with autoPlay true this reports not playing, and with it
    // false it reports playing.
    setPlaying(!autoPlay);
  }

  @Override
  public final void onPlayerStateChange(PlayerStateChangeEvent event) {
    // Covers a playing-to-not-playing change while the state holder reads PAUSED. The view keeps
    // reporting playing, and only adPlaying is updated, to false here.
    if (adPlaying
        && !event.isPlaying()
        && playerComponent.stateHolder.state == PlaybackState.PAUSED) {
      setPlaying(true);
      adPlaying = event.isPlaying();
      return;
    }

    // Otherwise the flag is stored before the check below, so that check sees the new value. For
    // example, ads disabled plus a not-playing event gives false.
    adPlaying = event.isPlaying();
    setPlaying(playerComponent.adsProvider.get().isAdsEnabled() || adPlaying);
  }

  @Override
  public final void onPlay(PlayEvent event) {
    setPlaying(true);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent event) {
    // Null title, description or image URL become empty strings, so observers never receive null
    // from an item.
    String name = event.getItem().getTitle();
    if (name == null) {
      name = "";
    }

    String desc = event.getItem().getDescription();
    if (desc == null) {
      desc = "";
    }

    String img = event.getItem().getImageUrl();
    if (img == null) {
      img = "";
    }

    title.setValue(name);
    description.setValue(desc);
    // Protocol-relative image URLs are given an https scheme
    imageUrl.setValue(img.startsWith("//") ? "https:" + img : img);
  }

  @Override
  public final void onReady(ReadyEvent event) {
    // Uses the same rule as onAdBreakStart.
    setPlaying(playerComponent.adsProvider.get().isAdsEnabled() || adPlaying);
  }

  @NonNull
  public final LiveData<Boolean> getControlsEnabled() {
    return controlsEnabled;
  }

  @NonNull
  public final LiveData<String> getDescription() {
    return description;
  }

  @NonNull
  public final LiveData<String> getImageUrl() {
    return imageUrl;
  }

  @NonNull
  public final LiveData<String> getTitle() {
    return title;
  }

  @NonNull
  public final LiveData<Boolean> getPlaylistVisible() {
    return playlistVisible;
  }

  @Override
  public final void configure(PlayerConfig config) {
    // The base class is configured first, then the local state is reset.
    super.configure(config);

    // Read later by onPlaylistAutoStart to decide the playing flag.
    autoPlay = config.d();

    // Clearing the item texts drops any earlier item's values until the next playlist item event
    // sets them.
    title.setValue("");
    description.setValue("");
    imageUrl.setValue("");
    // Controls start from config.f() and the playlist from config.e(), until a controls event
    // overrides both.
    controlsEnabled.setValue(config.f());
    playlistVisible.setValue(config.e());

    // Listeners are registered only after all values above are seeded, so no handler runs against
    // unset fields.
    playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    playlistEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);

    playEvents.addListener(PlaybackEvent.PLAY, this);
    playEvents.addListener(PlaybackEvent.BUFFER, this);

    readyEvents.addListener(SetupEvent.READY, this);
    readyEvents.addListener(SetupEvent.SETUP_ERROR, this);

    beforePlayEvents.addListener(AdEvent.BEFORE_PLAY, this);

    fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);

    castEvents.addListener(CastEventType.CAST, this);
  }

  @Override
  public final void unbindEvents() {
    super.unbindEvents();

    // Removes each of the nine registrations made in configure, in a different order.
    playEvents.removeListener(PlaybackEvent.PLAY, this);
    playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    readyEvents.removeListener(SetupEvent.READY, this);
    readyEvents.removeListener(SetupEvent.SETUP_ERROR, this);
    beforePlayEvents.removeListener(AdEvent.BEFORE_PLAY, this);
    playEvents.removeListener(PlaybackEvent.BUFFER, this);
    fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
    castEvents.removeListener(CastEventType.CAST, this);
  }

  @Override
  public final void release() {
    // After this, any handler or unbindEvents call would dereference a null field, so the
    // listeners must already be removed.
    super.release();

    playEvents = null;
    playlistEvents = null;
    beforePlayEvents = null;
    readyEvents = null;
    fullscreenEvents = null;
    castEvents = null;
    playerComponent = null;
  }
}
