/*
 * Backs the audio track settings submenu: the player's track list and current track flow into the
 * inherited items and selectedItem LiveData, and a separate flag holds submenu visibility.
 * initialize subscribes to track-list, track-change and playlist-item events, and deactivate
 * removes those same three subscriptions, so a deactivated model reacts again only after another
 * initialize. A new playlist item clears everything until fresh tracks arrive. A user pick goes
 * through selectTrack, which turns the chosen track into a list index for the AudioTrackSelector.
 */
package app.player.live;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.AudioEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.PlaylistDispatcher;

import audio.AudioTrackSelector;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.audio.AudioTrack;

import eventtypes.AudioEventType;
import eventtypes.PlaylistEventType;

import java.util.List;

import playerevents.AudioTrackChangedEvent;
import playerevents.AudioTracksEvent;
import playerevents.PlaylistItemEvent;

import playerlisteners.OnAudioTrackChangedListener;
import playerlisteners.OnAudioTracksListener;
import playerlisteners.OnPlaylistItemListener;

import playertypes.UiGroup;

import uivisibility.UiStateNotifier;

public final class AudioTrackViewModel extends SubmenuViewModel<AudioTrack> implements OnAudioTrackChangedListener, OnAudioTracksListener, OnPlaylistItemListener {
    private AudioEventDispatcher audioTrackController;
    private MutableLiveData<Boolean> visible = new MutableLiveData<>();
    private AudioTrackSelector audioTrackSelector;
    private PlaylistDispatcher playlistEventSource;

    public AudioTrackViewModel(@NonNull AudioEventDispatcher audioEventDispatcher, @NonNull PlaylistDispatcher playlistDispatcher, @NonNull ControlsEventDispatcher controlsEventDispatcher, @NonNull UiStateNotifier uiStateNotifier, AudioTrackSelector trackSelector) {
        super(controlsEventDispatcher, UiGroup.SETTINGS_AUDIOTRACKS_SUBMENU, uiStateNotifier);
        this.audioTrackController = audioEventDispatcher;
        this.playlistEventSource = playlistDispatcher;
        this.audioTrackSelector = trackSelector;
    }

    /**
     * True only when a list is present with at least two tracks; a single track leaves nothing to
     * choose, so the submenu stays hidden.
     */
    private boolean hasMultipleTracks() {
        return this.items.getValue() != null && ((List) this.items.getValue()).size() > 1;
    }

    /**
     * Resets to the empty state so the previous item's tracks are not offered while the new item
     * loads; onAudioTracks fills them in again.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.items.setValue(null);
        this.selectedItem.setValue(null);
        this.visible.setValue(Boolean.FALSE);
    }

    @Override
    public final void initialize(PlayerConfig playerConfig) {
        super.initialize(playerConfig);
        this.audioTrackController.addListener(AudioEventType.AUDIO_TRACKS, this);
        this.audioTrackController.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        this.playlistEventSource.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        // Starts hidden until a track event reports more than one track.
        this.visible.setValue(Boolean.FALSE);
    }

    @Override
    public final void onAudioTracks(AudioTracksEvent audioTracksEvent) {
        this.items.setValue(audioTracksEvent.getAudioTracks());
        // The event's current-track index picks the selected entry, and an empty list selects
        // nothing. E.g. tracks [en, fr] with current track 1 select fr and show the submenu.
        if (!audioTracksEvent.getAudioTracks().isEmpty()) {
            this.selectedItem.setValue(audioTracksEvent.getAudioTracks().get(audioTracksEvent.getCurrentTrack()));
        } else {
            this.selectedItem.setValue(null);
        }
        this.visible.setValue(Boolean.valueOf(hasMultipleTracks()));
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedEvent audioTrackChangedEvent) {
        int index = audioTrackChangedEvent.getCurrentTrack();
        AudioTrack audioTrack = null;
        List list = (List) this.items.getValue();
        // An index outside 0..size-1, or no list yet, selects nothing and hides the submenu
        // instead of throwing. E.g. index 2 on a two-track list gives null.
        if (list != null && index < list.size() && index >= 0) {
            audioTrack = (AudioTrack) list.get(index);
        }
        this.visible.setValue(Boolean.valueOf(audioTrack != null && hasMultipleTracks()));
        this.selectedItem.setValue(audioTrack);
    }

    @Override
    @NonNull
    public final LiveData<Boolean> getSubmenuVisibility() {
        return this.visible;
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        this.audioTrackController.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        this.audioTrackController.removeListener(AudioEventType.AUDIO_TRACKS, this);
        this.playlistEventSource.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    public final void selectTrack(AudioTrack audioTrack) {
        super.onItemSelected(audioTrack);
        List<AudioTrack> list = (List) this.items.getValue();
        // The selector takes a position, not a track; indexOf uses equals, so the first matching
        // entry wins, and a track absent from the list, or a missing list, is not forwarded.
        Integer index = (list == null || !list.contains(audioTrack)) ? null : Integer.valueOf(list.indexOf(audioTrack));
        if (index != null) {
            this.audioTrackSelector.setCurrentTrack(index);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.playlistEventSource = null;
        this.audioTrackController = null;
        this.audioTrackSelector = null;
    }
}
