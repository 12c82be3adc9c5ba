/*
 * Keeps a snapshot of the player by copying each event's values into public fields. The events
 * come from the playback, ad, audio, buffer, caption, playlist, quality, seek, volume, controls,
 * fullscreen, setup and cast dispatchers. The constructor seeds defaults from the config and
 * registers this instance with all thirteen dispatchers it receives, so the fields track events
 * from construction on. reset() rereads the config to restore playback, playlist, volume and
 * position fields, and onPlaylistItem clears per-item state; both go through clearMediaState. The
 * interface methods a(), b() and e() return state, position and seekableEnd, and a(PlayerConfig)
 * swaps the config that reset() later reads.
 */
package evleto;

import events.AdBreakEndEvent;
import events.AdCompleteEvent;
import events.AdImpressionEvent;
import events.AdInfoEvent;
import events.AdPauseEvent;
import events.AdPlayEvent;
import events.AdTimeEvent;
import events.AudioOnlyEvent;
import events.AudioTrackChangedEvent;
import events.AudioTracksEvent;
import events.BufferChangeEvent;
import events.BufferEvent;
import events.CaptionsChangedEvent;
import events.CaptionsEnabledEvent;
import events.CaptionsListEvent;
import events.CompleteEvent;
import events.ControlBarVisibilityEvent;
import events.ErrorEvent;
import events.FullscreenEvent;
import events.IdleEvent;
import events.LevelsChangedEvent;
import events.LevelsEvent;
import events.MuteEvent;
import events.PauseEvent;
import events.PlayEvent;
import events.PlaybackRateChangedEvent;
import events.PlaylistEvent;
import events.PlaylistItemEvent;
import events.SeekedEvent;
import events.SetupErrorEvent;
import events.TimeEvent;
import events.VolumeEvent;

import listeners.AdBreakEndListener;
import listeners.AdCompleteListener;
import listeners.AdImpressionListener;
import listeners.AdInfoListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdTimeListener;
import listeners.AudioOnlyListener;
import listeners.AudioTrackChangedListener;
import listeners.AudioTracksListener;
import listeners.BufferChangeListener;
import listeners.BufferListener;
import listeners.CaptionsChangedListener;
import listeners.CaptionsEnabledListener;
import listeners.CaptionsListListener;
import listeners.CompleteListener;
import listeners.ControlBarVisibilityListener;
import listeners.ErrorListener;
import listeners.FullscreenListener;
import listeners.IdleListener;
import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.MuteListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateChangedListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import listeners.SeekedListener;
import listeners.SetupErrorListener;
import listeners.TimeListener;
import listeners.VolumeListener;

import ads.AdClient;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import core.PlaybackState;
import core.UiGroup;

import app.events.AdEventDispatcher;
import app.events.AudioEventDispatcher;
import app.events.BufferEventDispatcher;
import app.events.CaptionsEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.QualityDispatcher;
import app.events.SeekDispatcher;
import app.events.SetupEventDispatcher;
import app.events.VolumeDispatcher;

import eventtypes.AdEventType;
import eventtypes.AudioEventType;
import eventtypes.BufferEventType;
import eventtypes.CaptionsEventType;
import eventtypes.CastEventType;
import eventtypes.ControlsEventType;
import eventtypes.FullscreenEventType;
import eventtypes.PlayerEventType;
import eventtypes.PlaylistEventType;
import eventtypes.QualityEventType;
import eventtypes.SetupEventType;
import eventtypes.TimeEventType;
import eventtypes.VolumeEventType;

import java.util.List;

public final class PlayerModel
        implements AdBreakEndListener,
        AdCompleteListener,
        AdImpressionListener,
        AdPauseListener,
        AdPlayListener,
        AdTimeListener,
        AudioTrackChangedListener,
        AudioTracksListener,
        BufferChangeListener,
        BufferListener,
        CaptionsChangedListener,
        CaptionsListListener,
        CaptionsEnabledListener,
        CompleteListener,
        ControlBarVisibilityListener,
        ErrorListener,
        FullscreenListener,
        IdleListener,
        LevelsChangedListener,
        LevelsListener,
        MuteListener,
        PauseListener,
        PlaybackRateChangedListener,
        PlayListener,
        PlaylistListener,
        PlaylistItemListener,
        SeekedListener,
        SetupErrorListener,
        TimeListener,
        AudioOnlyListener,
        AdInfoListener,
        VolumeListener, com.longtailvideo.jwplayer.f.k {

    /**
     * Set only by MUTE events; reset() clears it, but a new playlist item leaves it as it was.
     */
    public boolean muted;
    /**
     * Becomes true only in onAdPlay. It stays true until complete, idle, play, error, ad complete,
     * ad break end or a new playlist item clears it; pauses leave it set.
     */
    public boolean playStarted;
    /**
     * Stores the whole AD_INFO event rather than copying its values; clearMediaState drops it.
     */
    public AdInfoEvent adInfo;
    /**
     * Holds the buffer percent reported by BUFFER_CHANGE; it is zeroed by reset() and by each new
     * playlist item.
     */
    public int currentLevel;
    public boolean captionsEnabled;
    /**
     * Ad client from the latest impression. The same handlers that clear playStarted set it back
     * to null.
     */
    public AdClient adType;
    public List<PlaylistItem> playlist;
    public int playlistIndex;
    public boolean controlBarVisible;
    private boolean fullscreen;
    /**
     * Selected quality index from LEVELS or LEVELS_CHANGED; it is -1 after clearMediaState.
     */
    public int levelIndex;
    public List<QualityLevel> qualityLevels;
    /**
     * Written by TIME and SEEKED only, so ad time events never move it.
     */
    public double position;
    /**
     * Takes the ad position from AD_TIME, and is zeroed by ad completion, reset() and new items.
     */
    public double bufferedPosition;
    /**
     * Duration from the latest TIME or AD_TIME. For example, a TIME event with duration 300 gives
     * 300, an AD_TIME event with duration 30 gives 30, and the ad break end restores 300 from
     * seekableEnd.
     */
    public double seekPosition;
    /**
     * Starts at -1 until reset() or a new item zeroes it; AD_TIME writes the ad duration here.
     */
    private double lastPosition;
    /**
     * Content duration taken from TIME events only, which lets onAdBreakEnd restore seekPosition
     * after ad time events have overwritten it; it is returned by e().
     */
    private double seekableEnd;
    /**
     * Selected caption track; -1 after clearMediaState.
     */
    public int captionIndex;
    public List<Caption> captions;
    public PlaylistItem playlistItem;
    /**
     * Selected audio track; -1 after clearMediaState.
     */
    public int audioTrackIndex;
    public List<AudioTrack> audioTracks;
    public PlaybackState state;
    /**
     * Starts at 100, or 0 when the config's audio-only flag is set; later values come from VOLUME
     * events.
     */
    public int volume;
    public double playbackRate;
    /**
     * a(PlayerConfig) and setControlsContainerVisible replace this object instead of editing it;
     * reset() reads the playlist and flags from whichever instance is current.
     */
    public PlayerConfig config;
    public boolean controlsContainerVisible;
    public boolean audioOnly;

    /**
     * Defaults are assigned before any listener is added. The config must be non-null because its
     * values are read immediately.
     */
    public PlayerModel(PlaybackStateDispatcher playbackStateDispatcher, AdEventDispatcher adEventDispatcher, AudioEventDispatcher audioEventDispatcher, BufferEventDispatcher bufferEventDispatcher, CaptionsEventDispatcher captionsEventDispatcher, PlaylistDispatcher playlistDispatcher, QualityDispatcher qualityDispatcher, SeekDispatcher seekDispatcher, VolumeDispatcher volumeDispatcher, ControlsEventDispatcher controlsEventDispatcher, FullscreenDispatcher fullscreenDispatcher, SetupEventDispatcher setupEventDispatcher, CastEventDispatcher castEventDispatcher, PlayerConfig config) {
        state = PlaybackState.IDLE;
        volume = 100;
        playbackRate = 1.0;
        // The constructor starts at -1, while reset() and onPlaylistItem use 0.
        lastPosition = -1.0;
        this.config = config;
        // Taken from the config's nested value; reset() rereads the same value.
        this.controlsContainerVisible = config.q().x();
        this.audioOnly = config.h();
        if (this.audioOnly) {
            this.volume = 0;
        }
        // Each call binds one event type to this instance. A type that is not registered here
        // never reaches its handler through these dispatchers.
        playbackStateDispatcher.addListener(PlayerEventType.BUFFER, this);
        captionsEventDispatcher.addListener(CaptionsEventType.CAPTIONS_LIST, this);
        captionsEventDispatcher.addListener(CaptionsEventType.CAPTIONS_CHANGED, this);
        fullscreenDispatcher.addListener(FullscreenEventType.FULLSCREEN, this);
        playbackStateDispatcher.addListener(PlayerEventType.IDLE, this);
        playbackStateDispatcher.addListener(PlayerEventType.PAUSE, this);
        playbackStateDispatcher.addListener(PlayerEventType.PLAY, this);
        playbackStateDispatcher.addListener(PlayerEventType.COMPLETE, this);
        playbackStateDispatcher.addListener(PlayerEventType.ERROR, this);
        setupEventDispatcher.addListener(SetupEventType.SETUP_ERROR, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST, this);
        seekDispatcher.addListener(TimeEventType.TIME, this);
        seekDispatcher.addListener(TimeEventType.SEEKED, this);
        qualityDispatcher.addListener(QualityEventType.LEVELS, this);
        qualityDispatcher.addListener(QualityEventType.VISUAL_QUALITY, this);
        audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACKS, this);
        audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        volumeDispatcher.addListener(VolumeEventType.MUTE, this);
        volumeDispatcher.addListener(VolumeEventType.VOLUME, this);
        playbackStateDispatcher.addListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
        controlsEventDispatcher.addListener(ControlsEventType.CONTROLBAR_VISIBILITY, this);
        bufferEventDispatcher.addListener(BufferEventType.BUFFER_CHANGE, this);
        qualityDispatcher.addListener(QualityEventType.LEVELS_CHANGED, this);
        adEventDispatcher.addListener(AdEventType.AD_PLAY, this);
        adEventDispatcher.addListener(AdEventType.AD_PAUSE, this);
        adEventDispatcher.addListener(AdEventType.AD_COMPLETE, this);
        adEventDispatcher.addListener(AdEventType.AD_TIME, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        adEventDispatcher.addListener(AdEventType.AD_IMPRESSION, this);
        castEventDispatcher.addListener(CastEventType.CAST, this);
    }

    /**
     * Drops the quality, audio, ad info and caption data and sets the three selected indexes to
     * -1, so no entry counts as selected. reset() and onPlaylistItem share it so that both start
     * an item from the same empty media state.
     */
    private void clearMediaState() {
        this.qualityLevels = null;
        this.audioTracks = null;
        this.adInfo = null;
        this.captions = null;
        this.levelIndex = -1;
        this.audioTrackIndex = -1;
        this.captionIndex = -1;
    }

    /**
     * Ends the play cycle by setting COMPLETE and clearing the ad markers; positions are kept for
     * the finished item.
     */
    @Override
    public final void onComplete(CompleteEvent event) {
        this.state = PlaybackState.COMPLETE;
        this.playStarted = false;
        this.adType = null;
    }

    /**
     * Restores seekPosition to the content duration kept in seekableEnd, undoing what AD_TIME
     * wrote, and clears the ad markers.
     */
    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        this.seekPosition = this.seekableEnd;
        this.playStarted = false;
        this.adType = null;
    }

    /**
     * Ad progress goes to the buffered, seek and last positions, never to position. For example,
     * an ad at 5 of 30 seconds gives 5, 30 and 30, while the content position stays as it was.
     */
    @Override
    public final void onAdTime(AdTimeEvent event) {
        this.bufferedPosition = event.getPosition();
        this.seekPosition = event.getDuration();
        this.lastPosition = event.getDuration();
    }

    @Override
    public final void onMute(MuteEvent event) {
        this.muted = event.isMuted();
    }

    /**
     * Leaves playStarted and adType untouched, so a paused ad still counts as started.
     */
    @Override
    public final void onPause(PauseEvent event) {
        this.state = PlaybackState.PAUSED;
    }

    /**
     * Here, and only here, seekableEnd gets the duration, so it keeps the content value through an
     * ad break.
     */
    @Override
    public final void onTime(TimeEvent event) {
        this.position = event.getPosition();
        this.seekPosition = event.getDuration();
        this.seekableEnd = event.getDuration();
    }

    /**
     * Uses the same PAUSED state as content pauses; ad markers stay set.
     */
    @Override
    public final void onAdPause(AdPauseEvent event) {
        this.state = PlaybackState.PAUSED;
    }

    @Override
    public final void onCaptionsEnabled(CaptionsEnabledEvent event) {
        this.captionsEnabled = event.isEnabled();
    }

    /**
     * Replaces the caption list and its selected index together, so the index refers to this list.
     */
    @Override
    public final void onCaptionsList(CaptionsListEvent event) {
        this.captions = event.getCaptions();
        this.captionIndex = event.getCurrentTrack();
    }

    /**
     * Besides setting IDLE, clears the ad markers as the complete and error handlers do.
     */
    @Override
    public final void onIdle(IdleEvent event) {
        this.state = PlaybackState.IDLE;
        this.playStarted = false;
        this.adType = null;
    }

    @Override
    public final void onVolume(VolumeEvent event) {
        this.volume = event.getVolume();
    }

    /**
     * When the client is IMA_DAI the state becomes PLAYING; any other client gives COMPLETE. In
     * both cases the ad markers, lastPosition and bufferedPosition are cleared.
     */
    @Override
    public final void onAdComplete(AdCompleteEvent event) {
        if (event.getAdClient() == AdClient.IMA_DAI) {
            this.state = PlaybackState.PLAYING;
        } else {
            this.state = PlaybackState.COMPLETE;
        }
        this.playStarted = false;
        this.adType = null;
        this.lastPosition = 0.0d;
        this.bufferedPosition = 0.0d;
    }

    /**
     * Stores the new config without rereading its flags; they take effect at the next reset().
     */
    @Override
    public final void a(PlayerConfig playerConfig) {
        this.config = playerConfig;
    }

    /**
     * Returns the content position, which ad time events never change.
     */
    @Override
    public final double b() {
        return this.position;
    }

    /**
     * Builds UI-group overrides from the current config's s, calling u when visible is true and k
     * when it is false, each with PLAYER_CONTROLS_CONTAINER. It then rebuilds the config with
     * those overrides and records the flag.
     */
    public final void setControlsContainerVisible(boolean visible) {
        com.jwplayer.pub.api.configuration.a_2 overrides;
        if (visible) {
            overrides = new com.jwplayer.pub.api.configuration.a_2.b_2(this.config.s).u(UiGroup.PLAYER_CONTROLS_CONTAINER).c();
        } else {
            overrides = new com.jwplayer.pub.api.configuration.a_2.b_2(this.config.s).k(UiGroup.PLAYER_CONTROLS_CONTAINER).c();
        }
        // The rebuilt config replaces this.config, so reset() and later rebuilds start from it.
        this.config = new PlayerConfig.c_2(this.config).P(overrides).f();
        this.controlsContainerVisible = visible;
    }

    @Override
    public final void onControlBarVisibility(ControlBarVisibilityEvent event) {
        this.controlBarVisible = event.isVisible();
    }

    /**
     * Replaces the level list and its selected index together.
     */
    @Override
    public final void onLevels(LevelsEvent event) {
        this.qualityLevels = event.getLevels();
        this.levelIndex = event.getCurrentQualityIndex();
    }

    /**
     * Returns the content duration from the last TIME event, or 0 after reset() or a new item.
     */
    @Override
    public final double e() {
        return this.seekableEnd;
    }

    @Override
    public final void onBufferChange(BufferChangeEvent event) {
        this.currentLevel = event.getBufferPercent();
    }

    /**
     * Sets ERROR but, unlike onError, keeps playStarted and adType.
     */
    @Override
    public final void onSetupError(SetupErrorEvent event) {
        this.state = PlaybackState.ERROR;
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        this.fullscreen = event.isFullscreen();
    }

    /**
     * Restores the state to IDLE, selects the config's playlist and its first item, sets volume to
     * 0 or 100 from the audio-only flag, sets rate 1 and unmuted, clears media data and zeroes
     * every position. The caption, control bar, fullscreen and ad marker fields keep their values.
     */
    public final void reset() {
        this.state = PlaybackState.IDLE;
        this.playlist = this.config.m();
        this.playlistItem = null;
        this.playlistIndex = 0;
        List<PlaylistItem> list = this.playlist;
        // Handles a null or empty playlist: with zero items playlistItem stays null, and with one
        // or more items index 0 is chosen.
        if (list != null && list.size() > this.playlistIndex) {
            this.playlistItem = this.playlist.get(this.playlistIndex);
        }
        this.controlsContainerVisible = this.config.q().x();
        this.audioOnly = this.config.h();
        // Volume follows the audio-only flag again, overwriting any earlier VOLUME event.
        if (this.audioOnly) {
            this.volume = 0;
        } else {
            this.volume = 100;
        }
        this.muted = false;
        this.playbackRate = 1.0d;
        clearMediaState();
        this.position = 0.0d;
        this.bufferedPosition = 0.0d;
        this.seekPosition = 0.0d;
        this.lastPosition = 0.0d;
        this.seekableEnd = 0.0d;
        this.currentLevel = 0;
    }

    /**
     * Changes only position; seekPosition and seekableEnd wait for the next TIME event.
     */
    @Override
    public final void onSeeked(SeekedEvent event) {
        this.position = event.getPosition();
    }

    /**
     * The only handler that sets playStarted to true.
     */
    @Override
    public final void onAdPlay(AdPlayEvent event) {
        this.state = PlaybackState.PLAYING;
        this.playStarted = true;
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent event) {
        this.playbackRate = event.getPlaybackRate();
    }

    /**
     * Switching items clears the per-item media data, the ad markers and all positions. The
     * playlist, state, volume, rate and config are kept.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        this.playlistIndex = event.getIndex();
        this.playlistItem = event.getPlaylistItem();
        this.playStarted = false;
        this.adType = null;
        clearMediaState();
        this.position = 0.0d;
        this.bufferedPosition = 0.0d;
        this.seekPosition = 0.0d;
        this.lastPosition = 0.0d;
        this.seekableEnd = 0.0d;
        this.currentLevel = 0;
    }

    @Override
    public final void onAudioOnly(AudioOnlyEvent event) {
        this.audioOnly = event.isAudioOnly();
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedEvent event) {
        this.audioTrackIndex = event.getCurrentTrack();
    }

    @Override
    public final void onAudioTracks(AudioTracksEvent event) {
        this.audioTracks = event.getAudioTracks();
        this.audioTrackIndex = event.getCurrentTrack();
    }

    /**
     * Changes only the selected index; the list from LEVELS stays.
     */
    @Override
    public final void onLevelsChanged(LevelsChangedEvent event) {
        this.levelIndex = event.getCurrentQualityIndex();
    }

    /**
     * The only handler that fills adType from an event.
     */
    @Override
    public final void onAdImpression(AdImpressionEvent event) {
        this.adType = event.getAdClient();
    }

    /**
     * Content playback clears both ad markers, so playStarted is false while content plays.
     */
    @Override
    public final void onPlay(PlayEvent event) {
        this.state = PlaybackState.PLAYING;
        this.playStarted = false;
        this.adType = null;
    }

    @Override
    public final void onAdInfo(AdInfoEvent event) {
        this.adInfo = event;
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedEvent event) {
        this.captionIndex = event.getCurrentTrack();
    }

    /**
     * Replaces only the list; playlistIndex and playlistItem keep their values until a
     * PLAYLIST_ITEM event arrives.
     */
    @Override
    public final void onPlaylist(PlaylistEvent event) {
        this.playlist = event.getPlaylist();
    }

    @Override
    public final void onBuffer(BufferEvent event) {
        this.state = PlaybackState.BUFFERING;
    }

    @Override
    public final PlaybackState a() {
        return this.state;
    }

    /**
     * Sets ERROR and clears the ad markers, as onComplete and onIdle do.
     */
    @Override
    public final void onError(ErrorEvent event) {
        this.state = PlaybackState.ERROR;
        this.playStarted = false;
        this.adType = null;
    }
}
