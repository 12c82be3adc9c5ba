package evleto;

import events.BeforePlayEvent;
import events.CompleteEvent;
import events.PauseEvent;

import android.app.Activity;
import android.content.Context;

import eventlisteners.OnBeforePlayListener;
import listeners.CompleteListener;
import listeners.PauseListener;

import app.events.AdEventDispatcher;
import app.events.PlaybackStateDispatcher;

import eventtypes.AdEventType;
import eventtypes.PlaybackStateEvent;

/**
 * Points an activity's volume keys at the music stream before playback and back to the default stream on pause or
 * completion.
 */
public final class VolumeStreamController implements OnBeforePlayListener, CompleteListener, PauseListener {

    private Context context;

    public VolumeStreamController(Context context, PlaybackStateDispatcher playbackState, AdEventDispatcher adEventObservable) {
        this.context = context;
        adEventObservable.b(AdEventType.BEFORE_PLAY, this);
        playbackState.b(PlaybackStateEvent.COMPLETE, this);
        playbackState.b(PlaybackStateEvent.PAUSE, this);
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
