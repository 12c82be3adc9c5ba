package evleto;

import events.BeforePlayEvent;
import events.CompleteEvent;
import events.PauseEvent;

import android.app.Activity;
import android.content.Context;

import listeners.BeforePlayListener;
import listeners.CompleteListener;
import listeners.PauseListener;

import app.events.AdEventDispatcher;
import app.events.PlaybackStateDispatcher;

import eventtypes.AdEventType;
import eventtypes.PlayerEventType;

/**
 * Points an activity's volume keys at the music stream before playback and back to the default stream on pause or
 * completion.
 */
public final class VolumeStreamController implements BeforePlayListener, CompleteListener, PauseListener {

    private Context context;

    public VolumeStreamController(Context context, PlaybackStateDispatcher playbackState, AdEventDispatcher adEventObservable) {
        this.context = context;
        adEventObservable.addListener(AdEventType.BEFORE_PLAY, this);
        playbackState.addListener(PlayerEventType.COMPLETE, this);
        playbackState.addListener(PlayerEventType.PAUSE, this);
    }

    /**
     * When the stream is complete, we unset the volume control stream.
     */
    @Override
    public final void onComplete(CompleteEvent event) {
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(Integer.MIN_VALUE);
        }
    }

    /**
     * When the stream is paused, we unset the volume control stream.
     */
    @Override
    public final void onPause(PauseEvent event) {
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(Integer.MIN_VALUE);
        }
    }

    /**
     * Before playback, the volume keys control the music stream.
     */
    @Override
    public final void onBeforePlay(BeforePlayEvent event) {
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(3);
        }
    }
}
