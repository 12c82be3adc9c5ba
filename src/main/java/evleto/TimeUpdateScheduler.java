/*
 * Drives periodic time updates. Every 50 ms it reads position and duration from playerModel,
 * converts them from milliseconds to seconds, and dispatches a TIME event to each SeekDispatcher.
 * tickRunnable re-posts itself through the handler, so one call to dispatchTimeUpdate starts the
 * loop. VAST ad breaks suspend the loop and their end resumes it, an error cancels the pending
 * tick, and setup clears the suspension without posting a tick.
 */
package evleto;

import events.AdBreakEndEvent;
import events.AdBreakStartEvent;
import events.ErrorEvent;
import events.TimeEvent;

import android.os.Handler;

import androidx.annotation.NonNull;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.ErrorListener;

import ads.AdClient;

import app.events.PlaybackStateDispatcher;
import app.events.SeekDispatcher;
import app.events.SetupEventDispatcher;
import app.events.AdEventDispatcher;

import eventtypes.AdEventType;
import eventtypes.PlayerEventType;
import eventtypes.SetupEventType;
import eventtypes.TimeEventType;

import playback.PlaybackController;

import setup.SetupEvent;
import setup.SetupListener;

public final class TimeUpdateScheduler implements SetupListener, AdBreakEndListener, AdBreakStartListener, ErrorListener {

    public final Handler handler;
    private final AdEventDispatcher adEvents;
    private final SetupEventDispatcher setupEvents;
    /**
     * Must be assigned before the first dispatchTimeUpdate, because that method reads it without a
     * null check.
     */
    public PlaybackController playerModel;
    public final Runnable tickRunnable;
    /**
     * True from a VAST ad break start until a VAST break end or setup. While it is set,
     * dispatchTimeUpdate neither dispatches nor reschedules.
     */
    private boolean suspended;
    private final PlaybackStateDispatcher playerEvents;
    private final SeekDispatcher[] timeListeners;
    private final long tickIntervalMs;

    public TimeUpdateScheduler(@NonNull Handler handler, @NonNull SeekDispatcher[] seekControllers, @NonNull AdEventDispatcher adEventDispatcher, @NonNull PlaybackStateDispatcher playbackStateDispatcher, @NonNull SetupEventDispatcher setupEventDispatcher) {
        this.tickRunnable = this::dispatchTimeUpdate;
        this.tickIntervalMs = 50;
        this.suspended = false;
        this.timeListeners = seekControllers;
        this.handler = handler;
        this.adEvents = adEventDispatcher;
        this.playerEvents = playbackStateDispatcher;
        this.setupEvents = setupEventDispatcher;
        adEventDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        playbackStateDispatcher.addListener(PlayerEventType.ERROR, this);
        setupEventDispatcher.addListener(SetupEventType.SETUP, this);
    }

    /**
     * Only VAST breaks resume updates; the call ticks at once instead of waiting for the next 50
     * ms.
     */
    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        if (event.getAdClient() == AdClient.VAST) {
            this.suspended = false;
            dispatchTimeUpdate();
        }
    }

    public final void dispatchTimeUpdate() {
        if (!this.suspended) {
            // Removing any pending tick first keeps a single tick queued even when this is called
            // directly.
            this.handler.removeCallbacks(this.tickRunnable);
            PlaybackController model = this.playerModel;
            TimeEvent timeEvent;
            // Without a media source no event is sent, but the loop still reschedules itself
            // below.
            if (model.mediaSource == null) {
                timeEvent = null;
            } else {
                // Milliseconds become seconds; for example, 61500 ms gives 61.5.
                timeEvent = new TimeEvent(model.player, model.getPositionMs() / 1000.0d, model.getDurationMs() / 1000.0d);
            }
            if (timeEvent != null) {
                for (SeekDispatcher seekEvent : this.timeListeners) {
                    seekEvent.dispatchEvent(TimeEventType.TIME, timeEvent);
                }
            }
            this.handler.postDelayed(this.tickRunnable, this.tickIntervalMs);
        }
    }

    /**
     * Cancels the pending tick but leaves suspended false, so a later direct call restarts the
     * loop.
     */
    @Override
    public final void onError(ErrorEvent event) {
        this.handler.removeCallbacks(this.tickRunnable);
    }

    /**
     * Stops the loop and blocks restarts until the matching VAST break end or setup.
     */
    @Override
    public final void onAdBreakStart(AdBreakStartEvent event) {
        if (event.getAdClient() == AdClient.VAST) {
            this.handler.removeCallbacks(this.tickRunnable);
            this.suspended = true;
        }
    }

    @Override
    public final void onSetup(SetupEvent event) {
        this.suspended = false;
    }
}
