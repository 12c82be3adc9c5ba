/*
 * Decides when to show the next up card for the item after the one playing, and what it says. Time
 * events feed the position and duration into updateNextUp, which compares them with an offset or a
 * percentage threshold from the config, toggles the shown state and reports shows to analytics.
 * Items come from two sources: a plain playlist from playlist events and a queue from
 * playlist-loaded events, and playlistActive chooses between them in playNext and getQueue. Ad
 * breaks, ad activity, errors, play events and cancelNextUp hide the card. onPlaylistItem resets
 * the flags and picks the item after the playing one.
 */
package app.player.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.analytics.AnalyticsTracker;
import app.events.AdEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.SeekDispatcher;
import app.events.ViewabilityDispatcher;
import app.events.data.AdBreakEndEvent;
import app.events.data.AdBreakStartEvent;
import app.events.data.AutoAdvanceEvent;
import app.events.data.ErrorEvent;
import app.events.data.PlayEvent;
import app.events.data.PlaylistEvent;
import app.events.data.PlaylistItemEvent;
import app.events.data.TimeEvent;
import app.events.playlist.ItemChangeEvent;
import app.events.playlist.PlaylistLoadedEvent;
import app.events.listeners.AdBreakEndListener;
import app.events.listeners.AdBreakStartListener;
import app.events.listeners.AutoAdvanceListener;
import app.events.listeners.ErrorListener;
import app.events.listeners.PlayListener;
import app.events.listeners.PlaylistItemListener;
import app.events.listeners.PlaylistListener;
import app.events.listeners.TimeListener;
import app.events.types.AdEventType;
import app.events.types.PlayerEventType;
import app.events.types.PlaylistEventType;
import app.events.types.SeekEventType;
import app.events.types.ViewabilityEventType;
import app.player.controls.NextUpListener;
import app.player.playback.PlaybackController;
import evleto.WebEventBridge;

import java.util.ArrayList;
import java.util.List;

public final class NextUpViewModel extends BaseViewModel implements AdBreakStartListener, AdBreakEndListener, ErrorListener, PlaylistItemListener, PlayListener, TimeListener, PlaylistListener, AutoAdvanceListener, NextUpListener, AnalyticsTracker.Listener {

    /**
     * The item the card describes; when it is null, updateNextUp returns without changing
     * anything.
     */
    private @Nullable PlaylistItem currentItem;
    private List<PlaylistItem> queuedItems = new ArrayList<>();
    private List<PlaylistItem> playlist;

    private PlaylistDispatcher playlistEvents;

    /**
     * Both stay -1 until the first time event; a negative duration leaves isNextUp false.
     */
    private double durationSeconds = -1;
    private double positionSeconds = -1;

    private boolean ended;
    private boolean adActive;
    /**
     * Only forwarded to analytics; it does not change when the card shows.
     */
    private boolean autoAdvance = false;
    private boolean playlistActive = false;
    /**
     * Set when an ad break ends and cleared by the next break start or playlist item, so the card
     * stays hidden in between.
     */
    private boolean suppressNextUp;

    /**
     * One past the index of the playing item, used as an index into whichever list playlistActive
     * selects.
     */
    private int currentIndex;
    private int remainingSeconds;
    /**
     * Taken from config.i() and may be negative; a nonzero threshold replaces it on every tick.
     */
    private int offsetSeconds;
    /**
     * Taken from config.j(); zero means the fixed offset is used as it is.
     */
    private int thresholdPercent;

    private ViewabilityDispatcher viewableEvents;
    private WebEventBridge sourceController;
    private PlaybackController playbackController;
    private AnalyticsTracker analytics;
    private com.jwplayer.c.e_2 playlistController;
    private SeekDispatcher seekEvents;
    private PlaybackStateDispatcher errorEvents;
    private AdEventDispatcher adBreakEvents;

    private MutableLiveData<String> title;
    private MutableLiveData<String> description;
    private MutableLiveData<Integer> remainingTime;

    public NextUpViewModel(
            @NonNull ControlsEventDispatcher controlsEvents,
            @NonNull PlaylistDispatcher playlistEvents,
            @NonNull SeekDispatcher seekEvents,
            @NonNull ViewabilityDispatcher viewableEvents,
            AdEventDispatcher adBreakEvents,
            @NonNull WebEventBridge sourceController,
            @NonNull PlaybackController playbackController,
            @NonNull AnalyticsTracker analytics,
            @NonNull com.jwplayer.c.e_2 playlistController,
            @NonNull PlaybackStateDispatcher errorEvents
    ) {
        super(controlsEvents);
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.viewableEvents = viewableEvents;
        this.adBreakEvents = adBreakEvents;
        this.sourceController = sourceController;
        this.playbackController = playbackController;
        this.analytics = analytics;
        this.playlistController = playlistController;
        this.title = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
        this.remainingTime = new MutableLiveData<>();
        this.errorEvents = errorEvents;
    }

    private void updateNextUp(double position) {
        if (currentItem == null || ended) {
            return;
        }

        boolean isNextUp = false;
        // The -1 start value fails this test, so nothing shows before a real duration arrives.
        if (!(durationSeconds < 0)) {
            if (thresholdPercent != 0) {
                // The cast applies to durationSeconds before the multiply: a 95.9 s item with 20 %
                // gives 95 * 20 / 100 = 19. A 3 s item with 20 % gives 60 / 100 = 0, which sends
                // it to the end-relative branch with an offset of 0.
                offsetSeconds = (int) durationSeconds * thresholdPercent / 100;
            }
            // A positive offset counts from the start of the item, otherwise from its end
            if (offsetSeconds > 0) {
                isNextUp = position >= offsetSeconds;
            }
            else {
                // With offset -10 and a 120 s item, the card is due from position 110; with offset
                // 0 it is due only at the very end.
                isNextUp = position >= durationSeconds + offsetSeconds;
            }
        }

        // Truncated toward zero: 120 - 119.4 = 0.6 becomes 0, which the next test treats as no
        // time left and so keeps the card hidden.
        remainingSeconds = (int) (durationSeconds - position);

        boolean show = isNextUp && remainingSeconds != 0 && !suppressNextUp;
        // getValue is unboxed, so this throws if the shown state is still null. The state only
        // changes when the wanted state differs, which avoids showing the card again on every tick.
        if (!adActive && show != getShownState().getValue()) {
            // While an ad is active the shown state is left alone; onAdActiveChanged re-runs this
            // check when the ad ends.
            setShown(show);
            if (show && playlistActive) {
                // Only a change to shown in queue mode is reported, with the time left computed
                // just above.
                analytics.trackNextUpShown("time", "nextup", currentIndex, getQueue(), autoAdvance, remainingSeconds);
            }
        }
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent event) {
        // A new break clears suppression and re-checks using the last known position.
        suppressNextUp = false;
        updateNextUp(positionSeconds);
    }

    @Override
    public final void onItemChanged(ItemChangeEvent event) {
        // Only the texts follow the changed item; currentIndex and currentItem stay as they were.
        updateTitles(event.item);
    }

    @Override
    public final void onPlay(PlayEvent event) {
        setShown(false);
    }

    public final LiveData<Integer> getRemainingTime() {
        return remainingTime;
    }

    public final LiveData<String> getDescription() {
        return description;
    }

    @Override
    public final void onAdActiveChanged(boolean isAdActive) {
        adActive = isAdActive;
        if (isAdActive) {
            setShown(false);
        }
        else {
            // Re-checking with the last position lets the card appear as soon as the ad ends,
            // without waiting for the next time event.
            updateNextUp(positionSeconds);
        }
    }

    @Override
    public final void onTime(TimeEvent event) {
        this.durationSeconds = event.getDuration();
        this.positionSeconds = event.getPosition();
        updateNextUp(event.getPosition());
        // Same truncation as in updateNextUp; it is published on every tick, and a value of 0
        // hides the card even if updateNextUp did not.
        int remaining = (int) (durationSeconds - positionSeconds);
        this.remainingTime.setValue(remaining);
        if (remaining == 0) {
            setShown(false);
        }
    }

    public final LiveData<String> getTitle() {
        return title;
    }

    public final boolean isPlaylistActive() {
        return playlistActive;
    }

    public final void playNext() {
        // Queue mode hands the queued item, its index and the seconds left to
        // playlistController.G. Otherwise, including queue mode with an empty queue, the plain
        // playlist is used by index.
        if (playlistActive && queuedItems.size() > 0) {
            PlaylistItem item = queuedItems.get(currentIndex);
            analytics.trackNextUp("nextup", currentIndex, getQueue(), item, autoAdvance);
            playlistController.G(item, currentIndex, remainingSeconds);
        }
        else {
            // This branch needs onPlaylist to have set playlist and currentIndex to be inside it,
            // or the get throws.
            analytics.trackNextUp("nextup", currentIndex, getQueue(), playlist.get(currentIndex), autoAdvance);
            playbackController.playIndex(currentIndex);
        }
        setShown(false);
    }

    @Override
    public final void onError(ErrorEvent event) {
        // Unboxes the shown state, so it throws if the state is still null.
        if (getShownState().getValue()) {
            setShown(false);
        }
    }

    public final void cancelNextUp() {
        setShown(false);
        // Once set, ended stops the card from showing again until onPlaylistItem clears it.
        ended = true;
    }

    private List<PlaylistItem> getQueue() {
        List<PlaylistItem> queue;
        if (playlistActive) {
            // A one-item view of the next item: currentIndex 2 gives subList(2, 3). It needs
            // currentIndex to be less than the list size.
            queue = queuedItems.subList(currentIndex, currentIndex + 1);
        }
        else {
            queue = playlist.subList(currentIndex, currentIndex + 1);
        }
        return queue;
    }

    @Override
    public final void onAutoAdvance(final AutoAdvanceEvent event) {
        autoAdvance = event.isAutoAdvance();
    }

    @Override
    public final void onConfig(PlayerConfig config) {
        super.onConfig(config);
        playlistActive = false;
        // The flag is cleared here and again on each playlist item; nothing in this class sets it
        // true.
        analytics.enabled = false;
        // Registers for the AnalyticsTracker listener callbacks; onStop removes the registration.
        analytics.listeners.add(this);
        offsetSeconds = config.i();
        thresholdPercent = config.j();
        // TIME is not subscribed here; onPlaylistItem adds it once an item starts.
        playlistEvents.subscribe(PlaylistEventType.PLAYLIST, this);
        playlistEvents.subscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        errorEvents.subscribe(PlayerEventType.ERROR, this);
        seekEvents.subscribe(SeekEventType.SEEK, this);
        viewableEvents.subscribe(ViewabilityEventType.VIEWABLE, this);
        adBreakEvents.subscribe(AdEventType.AD_BREAK_START, this);
        adBreakEvents.subscribe(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        analytics.listeners.remove(this);
        playlistEvents.unsubscribe(PlaylistEventType.PLAYLIST, this);
        playlistEvents.unsubscribe(PlaylistEventType.PLAYLIST_ITEM, this);
        seekEvents.unsubscribe(SeekEventType.SEEK, this);
        seekEvents.unsubscribe(SeekEventType.TIME, this);
        viewableEvents.unsubscribe(ViewabilityEventType.VIEWABLE, this);
        errorEvents.unsubscribe(PlayerEventType.ERROR, this);
        adBreakEvents.unsubscribe(AdEventType.AD_BREAK_START, this);
        adBreakEvents.unsubscribe(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onPlaylistLoaded(PlaylistLoadedEvent event) {
        playlistActive = true;
        // The queue is replaced as a whole; with an empty list, currentIndex and currentItem keep
        // their previous values.
        queuedItems = event.items;
        if (queuedItems.size() > 0) {
            currentIndex = 0;
            currentItem = queuedItems.get(currentIndex);
        }
    }

    @Override
    public final void onPlaylist(PlaylistEvent event) {
        // A new plain playlist turns queue mode off but keeps queuedItems, which onPlaylistItem
        // still falls back to.
        playlistActive = false;
        playlist = event.getPlaylist();
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        // The card stays suppressed until the next break start or playlist item, even after the ad
        // ends.
        suppressNextUp = true;
        setShown(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playlistEvents = null;
        seekEvents = null;
        viewableEvents = null;
        sourceController = null;
        playbackController = null;
        analytics = null;
        playlistController = null;
        errorEvents = null;
        adBreakEvents = null;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        analytics.enabled = false;
        // TIME events start only once an item begins, since onConfig does not subscribe to them.
        seekEvents.unsubscribe(SeekEventType.TIME, this);
        seekEvents.subscribe(SeekEventType.TIME, this);
        setShown(false);
        // A new item undoes cancelNextUp and the end-of-break suppression.
        ended = false;
        suppressNextUp = false;
        int index = event.getIndex();
        currentIndex = index + 1;
        // This needs playlist to be set. If item 2 of a 3-item playlist is playing, currentIndex 3
        // equals the size, so the item is null and the queue is tried next.
        currentItem = playlist.size() == currentIndex ? null : playlist.get(currentIndex);
        if (currentItem == null && queuedItems.size() > 0) {
            // With a 5-item queue, currentIndex 3 picks queuedItems.get(3); an index equal to the
            // queue size leaves the item null.
            currentItem = currentIndex == queuedItems.size() ? null : queuedItems.get(currentIndex);
        }
        updateTitles(currentItem);
    }

    private void updateTitles(PlaylistItem item) {
        // A null item clears both the title and the description.
        title.setValue(item == null ? null : item.j());
        description.setValue(item == null ? null : item.o());
    }
}
