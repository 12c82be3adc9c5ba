/*
 * Drives the related-content overlay: the related feed and the player's playlist are mirrored into
 * LiveData for the view, a once-per-second countdown runs on the main thread, and then a related
 * item or playlist index is played. initialize registers with the related feed and the playlist,
 * viewability, fullscreen and play dispatchers, and deactivate unregisters the same set.
 * onRelatedConfig, which receives a PlaylistCompleteEvent, reads the related config's d() string
 * to decide whether to open the overlay, count down or advance at once. Every visibility change
 * passes through updateVisibility, which also toggles the related UI group and calls the event
 * dispatcher.
 */
package app.player.live;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.ViewabilityDispatcher;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import eventtypes.FullscreenEventType;
import eventtypes.PlaybackEventType;
import eventtypes.PlaylistEventType;
import eventtypes.ViewabilityEventType;

import java.util.ArrayList;
import java.util.List;

import localization.NextUpStrings;

import org.json.JSONException;
import org.json.JSONObject;

import playerevents.FullscreenEvent;
import playerevents.PlayEvent;
import playerevents.PlaylistCompleteEvent;
import playerevents.PlaylistEvent;
import playerevents.PlaylistItemEvent;
import playerevents.ViewableEvent;

import playerlisteners.OnFullscreenListener;
import playerlisteners.OnPlayListener;
import playerlisteners.OnPlaylistCompleteListener;
import playerlisteners.OnPlaylistItemListener;
import playerlisteners.OnPlaylistListener;
import playerlisteners.OnViewableListener;

import playertypes.PlayerState;

import playlist.PlaylistController;

import related.FeedEventReporter;
import related.RelatedFeed;

import relatedevents.FeedInfoEvent;
import relatedevents.FeedItemsEvent;

import services.ServiceLocator;

import uivisibility.HideableUi;
import uivisibility.UiGroups;

import evleto.WebPlayerController;

public final class NextUpViewModel2 extends OverlayViewModel implements OnFullscreenListener, OnPlayListener, OnPlaylistCompleteListener, OnPlaylistItemListener, OnPlaylistListener, OnViewableListener, RelatedFeed.FeedListener {
    /**
     * Null until onRelatedConfig runs, then whether the current d() mode opens the overlay;
     * updateVisibility uses all three states to decide whether to hide the related items.
     */
    private Boolean autoAdvanceEnabled = null;
    private MutableLiveData<Boolean> autoAdvanceEnabledData = new MutableLiveData<>(Boolean.FALSE);
    private MutableLiveData<Boolean> autoAdvanceItemData = new MutableLiveData<>();
    /**
     * Follows viewability events and is passed into the feed's item-play and overlay-open reports.
     */
    private boolean isAutoAdvanceShown = false;
    // Ticks once per second; when the countdown runs out, advances to the first related item.
    private Runnable countdownTask = new Runnable() {
        @Override
        public final void run() {
            // While seconds remain, publish the text for the current value, then decrement and
            // reschedule one second later. E.g. starting at 3 the label shows 3, 2 and 1, and the
            // fourth run takes the advance branch below.
            if (NextUpViewModel2.this.countdownSeconds > 0) {
                NextUpViewModel2.this.updateCountdownText();
                NextUpViewModel2.this.countdownSeconds = NextUpViewModel2.this.countdownSeconds - 1;
                NextUpViewModel2.this.mainHandler.postDelayed(this, 1000);
                return;
            }
            int intValue;
            // A null b() counts as 0, which sendFeedAutoAdvance reports with the nextup label; any
            // other value is reported as overlay.
            Integer timer = NextUpViewModel2.this.relatedConfigHolder.relatedConfig.b();
            if (timer != null) {
                intValue = timer.intValue();
            } else {
                intValue = 0;
            }
            NextUpViewModel2.this.sendFeedAutoAdvance(intValue);
            // Index 0 is the first item; playItemOrQueue decides whether it refers to the related
            // list or the player's playlist.
            NextUpViewModel2.this.playItemOrQueue(0);
            NextUpViewModel2.this.hideOverlay();
        }
    };
    /**
     * Seconds left on the countdown; each tick decrements it, and it is also reported with item
     * plays and overlay opens.
     */
    private int countdownSeconds = 0;
    private MutableLiveData<Boolean> countdownVisibleData = new MutableLiveData<>();
    /**
     * Read from NextUpStrings in initialize and formatted with the remaining seconds as its only
     * argument.
     */
    private String countdownFormat;
    private MutableLiveData<String> countdownTextData = new MutableLiveData<>();
    private MutableLiveData<Integer> currentIndexData = new MutableLiveData<>();
    /**
     * Holds the countdown start value taken from the related config's b() in onFeedOpened and
     * onRelatedConfig; startCountdown shows the countdown label only when it is above zero.
     */
    private int currentIndex = 0;
    private String feedTitle;
    private NextUpStrings feedAccessor;
    private final com.jwplayer.c.e_2 eventDispatcher;
    private FullscreenDispatcher fullscreenEventSource;
    /**
     * Bound to the main looper, so countdown ticks and the LiveData setValue calls they make run
     * on the main thread.
     */
    private Handler mainHandler;
    private final int maxCountdown = 1;
    private final int minCountdown = -1;
    private MutableLiveData<List<PlaylistItem>> nextUpItemsData = new MutableLiveData<>();
    private WebPlayerController playerController;
    private com.longtailvideo.jwplayer.f.k playerPlaylistProvider;
    private PlaybackStateDispatcher playEventSource;
    private PlaylistController playlistController;
    private MutableLiveData<List<PlaylistItem>> playlistItemsData = new MutableLiveData<>();
    private PlaylistDispatcher playlistEventSource;
    private RelatedFeed relatedConfigHolder;
    /**
     * UI pieces hidden or shown together by updateVisibility through UiGroups.setHidden.
     */
    private List<HideableUi> relatedItems;
    /**
     * Passed with shownItems into the feed's item-play and overlay-open reports; initialize
     * replaces shownItems with a fresh list.
     */
    private int shownCount = 0;
    private List<PlaylistItem> shownItems = new ArrayList();
    private MutableLiveData<String> uiTextData = new MutableLiveData<>();
    private MutableLiveData<Boolean> visibleData = new MutableLiveData<>();
    /**
     * Player state captured when the overlay is shown, compared on hide to decide whether to call
     * a() on the dispatcher.
     */
    private PlayerState playerState;
    private ViewabilityDispatcher viewableEventSource;

    public NextUpViewModel2(@NonNull NextUpStrings nextUpStrings, @NonNull ControlsEventDispatcher controlsEventDispatcher, @NonNull PlaylistDispatcher playlistDispatcher, @NonNull ViewabilityDispatcher viewabilityDispatcher, @NonNull PlaybackStateDispatcher playbackStateDispatcher, @NonNull FullscreenDispatcher fullscreenDispatcher, @NonNull WebPlayerController webPlayerController, @NonNull PlaylistController controller, @NonNull com.longtailvideo.jwplayer.f.k playlistProvider, @NonNull List<HideableUi> list, @NonNull RelatedFeed relatedFeed, @NonNull com.jwplayer.c.e_2 dispatcher) {
        super(controlsEventDispatcher);
        this.feedAccessor = nextUpStrings;
        this.playlistEventSource = playlistDispatcher;
        this.viewableEventSource = viewabilityDispatcher;
        this.playEventSource = playbackStateDispatcher;
        this.fullscreenEventSource = fullscreenDispatcher;
        this.playerController = webPlayerController;
        this.playlistController = controller;
        this.playerPlaylistProvider = playlistProvider;
        this.relatedItems = list;
        this.relatedConfigHolder = relatedFeed;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.eventDispatcher = dispatcher;
    }

    /**
     * Reads the related list, so that list must be set and i must be in range or get throws; the
     * play is then reported to the feed, the overlay is hidden if open, and item, index and
     * seconds left go to the dispatcher's G.
     */
    private void playItemAt(int i) {
        PlaylistItem playlistItem = (PlaylistItem) this.playlistItemsData.getValue().get(i);
        showItem(playlistItem);
        playWithReason("play");
        this.eventDispatcher.G(playlistItem, i, this.countdownSeconds);
    }

    private void updateCountdownText() {
        String format = this.countdownFormat;
        // Fills the format with the seconds left, e.g. 5 becomes the format's one integer
        // argument.
        if (this.countdownSeconds > 0) {
            format = String.format(format, new Object[]{Integer.valueOf(this.countdownSeconds)});
        }
        this.countdownTextData.setValue(format);
    }

    @Override
    public final void onFeedInfo(FeedInfoEvent feedInfoEvent) {
        this.uiTextData.setValue(feedInfoEvent.feed.getTitle());
    }

    /**
     * Replaces the related list that selectItem and playItemAt index into.
     */
    @Override
    public final void onFeedItems(FeedItemsEvent feedItemsEvent) {
        this.playlistItemsData.setValue(feedItemsEvent.items);
    }

    @Override
    public final void onFullscreen(FullscreenEvent fullscreenEvent) {
        this.autoAdvanceItemData.setValue(fullscreenEvent.isFullscreen());
    }

    /**
     * Opening the feed shows the panel with auto-advance on; a null item list keeps the previous
     * list and index. When a related config exists, its b() value becomes the countdown start.
     */
    @Override
    public final void onFeedOpened(FeedItemsEvent feedItemsEvent) {
        this.visibleData.setValue(Boolean.TRUE);
        this.autoAdvanceEnabledData.setValue(Boolean.TRUE);
        if (feedItemsEvent.items != null) {
            this.playlistItemsData.setValue(feedItemsEvent.items);
            this.currentIndexData.setValue(Integer.valueOf(0));
        }
        if (this.relatedConfigHolder.relatedConfig != null) {
            this.currentIndex = this.relatedConfigHolder.relatedConfig.b();
        }
    }

    @Override
    public final void onViewable(ViewableEvent viewableEvent) {
        this.isAutoAdvanceShown = viewableEvent.isViewable();
    }

    @Override
    public final void initialize(PlayerConfig playerConfig) {
        super.initialize(playerConfig);
        // Both strings are read once here; hideOverlay and onPlaylistItem later restore the label
        // to feedTitle.
        this.feedTitle = this.feedAccessor.getRelatedTitle();
        this.countdownFormat = this.feedAccessor.getCountdownFormat();
        // IDLE baseline, so a hide before any show does not call a() on the dispatcher.
        this.playerState = PlayerState.IDLE;
        this.visibleData.setValue(Boolean.FALSE);
        this.countdownVisibleData.setValue(Boolean.FALSE);
        this.relatedConfigHolder.listeners.add(this);
        this.playlistEventSource.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEventSource.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEventSource.addListener(PlaylistEventType.PLAYLIST, this);
        this.viewableEventSource.addListener(ViewabilityEventType.VIEWABLE, this);
        this.fullscreenEventSource.addListener(FullscreenEventType.FULLSCREEN, this);
        this.playEventSource.addListener(PlaybackEventType.PLAY, this);
        // When m() gives null or an empty list, next-up items stay null and the index is -1, which
        // keeps updateVisibility from showing the overlay; otherwise that list is published and
        // n() supplies the index.
        List playlist = playerConfig.m();
        int i = -1;
        if (playlist == null || playlist.size() <= 0) {
            this.nextUpItemsData.setValue(null);
        } else {
            this.nextUpItemsData.setValue(playlist);
            i = playerConfig.n();
        }
        this.currentIndexData.setValue(Integer.valueOf(i));
        this.shownItems = new ArrayList();
        this.uiTextData.setValue("");
        this.autoAdvanceEnabledData.setValue(Boolean.FALSE);
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        this.relatedConfigHolder.listeners.remove(this);
        this.playlistEventSource.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEventSource.removeListener(PlaylistEventType.PLAYLIST, this);
        this.playlistEventSource.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.viewableEventSource.removeListener(ViewabilityEventType.VIEWABLE, this);
        this.fullscreenEventSource.removeListener(FullscreenEventType.FULLSCREEN, this);
        this.playEventSource.removeListener(PlaybackEventType.PLAY, this);
        // Clears the list in place, so no new LiveData value is emitted and observers are not
        // notified.
        if (this.playlistItemsData.getValue() != null) {
            ((List) this.playlistItemsData.getValue()).clear();
        }
    }

    @Override
    public final void onRelatedConfig(PlaylistCompleteEvent playlistCompleteEvent) {
        RelatedConfig relatedConfig = this.relatedConfigHolder.relatedConfig;
        // Nothing changes unless a related config exists and the related list holds at least one
        // item.
        boolean enabled = this.playlistItemsData.getValue() != null && ((List) this.playlistItemsData.getValue()).size() > 0;
        if (relatedConfig != null && enabled) {
            enabled = true;
            this.visibleData.setValue(Boolean.TRUE);
            this.currentIndexData.setValue(Integer.valueOf(0));
            String onComplete = relatedConfig.d();
            // d() of autoplay sets both the auto-advance flag and overlay opening; show opens the
            // overlay only; none auto-advances without opening it; any other value does neither.
            Object autoAdvance = (onComplete.equals("autoplay") || onComplete.equals("none")) ? 1 : null;
            this.autoAdvanceEnabledData.setValue(Boolean.valueOf(autoAdvance != null));
            if (!(onComplete.equals("autoplay") || onComplete.equals("show"))) {
                enabled = false;
            }
            this.autoAdvanceEnabled = Boolean.valueOf(enabled);
            // Auto-advance runs unless the feed blocks it. With a positive b() the countdown
            // starts from b() when the overlay is enabled and from 0 otherwise; e.g. autoplay with
            // 10 counts 10 to 1, while none with 10 advances on the first tick. A b() of 0 or less
            // plays index 0 at once and turns the overlay flag off.
            if (autoAdvance != null && !this.relatedConfigHolder.autoAdvanceBlocked) {
                if (relatedConfig.b().intValue() > 0) {
                    int delay;
                    if (this.autoAdvanceEnabled.booleanValue()) {
                        delay = relatedConfig.b();
                    } else {
                        delay = 0;
                    }
                    this.currentIndex = delay;
                    this.countdownSeconds = this.currentIndex;
                    startCountdown();
                } else {
                    this.autoAdvanceEnabled = Boolean.FALSE;
                    sendFeedAutoAdvance(relatedConfig.b().intValue());
                    playItemOrQueue(0);
                }
            }
            // For the immediate-advance case the flag was reset above, so the overlay stays
            // closed.
            if (this.autoAdvanceEnabled.booleanValue()) {
                showOverlay("complete", "complete");
            }
        }
    }

    /**
     * Builds the feedAutoAdvance event from the feed's current state: i of 0 labels the UI nextup,
     * anything else overlay. A target is added only when the feed has one, and a JSON error is
     * printed while the partly filled object is still sent.
     */
    private void sendFeedAutoAdvance(int i) {
        String str = "overlay";
        if (i == 0) {
            str = "nextup";
        }
        RelatedFeed feed = this.relatedConfigHolder;
        FeedEventReporter reporter = feed.reporter;
        String mode = feed.mode;
        List<PlaylistItem> feedItems = feed.feedItems;
        PlaylistItem targetItem = feed.targetItem;
        JSONObject feedData = feed.feedData;
        String feedInstanceId = feed.feedInstanceId;
        String feedShownId = feed.feedShownId;
        JSONObject object = new JSONObject();
        com.jwplayer.a.c.a.t_2 jsonHelper = ServiceLocator.getPlaylistItemJsonHelper();
        try {
            object.put("mode", mode);
            object.put("feedData", feedData);
            object.put("feedShownId", feedShownId);
            object.put("itemsShown", jsonHelper.e(feedItems));
            object.put("ui", str);
            if (targetItem != null) {
                object.put("target", jsonHelper.d(targetItem));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reporter.sender.send("feedAutoAdvance", FeedEventReporter.buildPayload(object, feedInstanceId));
    }

    public final void pausePlayer() {
        if (this.playerController != null) {
            this.playerController.setFullscreen(false);
        }
    }

    /**
     * When the related panel is visible, i indexes the related list; otherwise the playlist
     * controller plays i as a playlist index and the overlay is hidden with reason play.
     * visibleData must hold a value, since it is unboxed.
     */
    public final void playItemOrQueue(int i) {
        if (((Boolean) this.visibleData.getValue()).booleanValue()) {
            playItemAt(i);
            return;
        }
        this.playlistController.playItem(i);
        playWithReason("play");
    }

    /**
     * Does nothing when the UI is already hidden; otherwise it hides it and tells the feed the
     * overlay closed, with str as the reason (play or interaction in this class).
     */
    public final void playWithReason(String str) {
        if (((Boolean) getUiVisibility().getValue()).booleanValue()) {
            updateVisibility(Boolean.FALSE);
            this.relatedConfigHolder.setOverlayOpen(false, str);
        }
    }

    /**
     * Indices at or past the list end are ignored; callers must pass i of at least 0. When the
     * panel flag is false, the feed's items are reported as shown before the play.
     */
    public final void selectItem(int i) {
        if (this.playlistItemsData.getValue() != null && i < ((List) this.playlistItemsData.getValue()).size()) {
            if (!((Boolean) this.visibleData.getValue()).booleanValue()) {
                RelatedFeed feed = this.relatedConfigHolder;
                feed.reportItemsShown(feed.feedItems);
            }
            playItemAt(i);
        }
    }

    public final void showItem(PlaylistItem playlistItem) {
        this.relatedConfigHolder.reportItemPlay("overlay", this.shownCount, this.shownItems, playlistItem, this.isAutoAdvanceShown);
    }

    /**
     * Shows the UI if needed, then marks the overlay open with reason str and reports the open
     * with str2 as the trigger along with the current countdown.
     */
    public final void showOverlay(String str, String str2) {
        if (!((Boolean) getUiVisibility().getValue()).booleanValue()) {
            updateVisibility(Boolean.TRUE);
        }
        this.relatedConfigHolder.setOverlayOpen(true, str);
        this.relatedConfigHolder.reportOverlayOpen(str2, "overlay", this.shownCount, this.shownItems, this.isAutoAdvanceShown, this.countdownSeconds);
    }

    public final void onInteraction() {
        playWithReason("interaction");
    }

    /**
     * Removing the pending tick cancels a running countdown without advancing; the label reverts
     * to the feed title only when a related config exists.
     */
    public final void hideOverlay() {
        this.countdownVisibleData.setValue(Boolean.FALSE);
        this.mainHandler.removeCallbacks(this.countdownTask);
        if (this.relatedConfigHolder.relatedConfig != null) {
            this.countdownTextData.setValue(this.feedTitle);
        }
    }

    /**
     * countdownSeconds must already be set by the caller. A pending tick is removed first so only
     * one tick chain is scheduled, then the first tick runs synchronously.
     */
    public final void startCountdown() {
        this.countdownVisibleData.setValue(Boolean.valueOf(this.currentIndex > 0));
        updateCountdownText();
        this.mainHandler.removeCallbacks(this.countdownTask);
        this.countdownTask.run();
    }

    /**
     * A new item hides the overlay, restores the title label and cancels any countdown.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.currentIndexData.setValue(playlistItemEvent.getIndex());
        updateVisibility(Boolean.FALSE);
        this.countdownTextData.setValue(this.feedTitle);
        hideOverlay();
    }

    public final LiveData<Integer> getCurrentIndexLiveData() {
        return this.currentIndexData;
    }

    public final LiveData<Boolean> getCountdownVisibleLiveData() {
        return this.countdownVisibleData;
    }

    public final LiveData<String> getCountdownTextLiveData() {
        return this.countdownTextData;
    }

    public final LiveData<String> getUiTextLiveData() {
        return this.uiTextData;
    }

    public final LiveData<Boolean> getAutoAdvanceItemLiveData() {
        return this.autoAdvanceItemData;
    }

    public final LiveData<Boolean> getVisibleLiveData() {
        return this.visibleData;
    }

    public final LiveData<List<PlaylistItem>> getNextUpItemsLiveData() {
        return this.nextUpItemsData;
    }

    public final LiveData<List<PlaylistItem>> getPlaylistItemsLiveData() {
        return this.playlistItemsData;
    }

    public final LiveData<Boolean> getAutoAdvanceEnabledLiveData() {
        return this.autoAdvanceEnabledData;
    }

    public final Integer getCurrentIndex() {
        return Integer.valueOf(this.currentIndex);
    }

    public final Integer getCountdown() {
        return Integer.valueOf(this.countdownSeconds);
    }

    @Override
    public final void updateVisibility(Boolean bool) {
        boolean z = false;
        // Without next-up items the overlay is forced hidden and the related UI group is shown.
        if (this.nextUpItemsData.getValue() != null) {
            if (bool == null) {
                bool = Boolean.valueOf(false);
            }
            super.updateVisibility(bool);
            // Related items hide when the overlay shows with auto-advance off, and follow the
            // overlay before onRelatedConfig sets the flag. E.g. flag null and show hides them;
            // flag true and show leaves them; any hide leaves them shown.
            if (this.autoAdvanceEnabled != null) {
                if (!this.autoAdvanceEnabled.booleanValue() && bool.booleanValue()) {
                    z = true;
                }
            } else {
                z = bool.booleanValue();
            }
            UiGroups.setHidden(this.relatedItems, z);
            // Showing records the provider's a() state and calls b() on the dispatcher; hiding
            // calls a() only if the recorded state was PLAYING and the current one is not.
            if (bool.booleanValue()) {
                this.playerState = this.playerPlaylistProvider.a();
                this.eventDispatcher.b();
            } else if (this.playerState == PlayerState.PLAYING && this.playerPlaylistProvider.a() != PlayerState.PLAYING) {
                this.eventDispatcher.a();
            }
            return;
        }
        super.updateVisibility(Boolean.FALSE);
        UiGroups.setHidden(this.relatedItems, false);
    }

    /**
     * Any play event closes the overlay with reason interaction.
     */
    @Override
    public final void onPlay(PlayEvent playEvent) {
        onInteraction();
    }

    /**
     * A new playlist hides the related panel, clears the header text and replaces the next-up
     * items that updateVisibility checks.
     */
    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        this.visibleData.setValue(Boolean.FALSE);
        this.uiTextData.setValue("");
        this.nextUpItemsData.setValue(playlistEvent.getPlaylist());
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.playlistEventSource = null;
        this.viewableEventSource = null;
        this.playEventSource = null;
        this.fullscreenEventSource = null;
        this.playerController = null;
        this.relatedConfigHolder = null;
        this.playlistController = null;
        this.playerPlaylistProvider = null;
        this.feedAccessor = null;
        // Cancelling the tick stops a pending countdown from running against the collaborators
        // nulled above.
        this.mainHandler.removeCallbacks(this.countdownTask);
    }
}
