/*
 * Tracks the media stream volume and reports it to a listener as a float that VolumeCalculator
 * computes from the current and maximum levels. register reports the current value at once and
 * then watches all system settings. Each change notification re-reads the volume and notifies the
 * listener only if the value differs, so unrelated setting changes produce no call.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;

    private final VolumeCalculator volumeCalculator;
    private final VolumeListener listener;
    private float currentVolume;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator volumeCalculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeCalculator = volumeCalculator;
        this.listener = listener;
    }

    private float readVolume(){
        int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeCalculator.calculate(level, max);
    }

    private boolean hasChanged(float readVolume){
        return readVolume != currentVolume;
    }

    private void notifyListener(){
        listener.onVolumeChanged(currentVolume);
    }

    public void register(){
        currentVolume = readVolume();
        notifyListener();
        // true also watches descendant URIs; onChange runs on the handler given to the
        // constructor.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister(){
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float readVolume = readVolume();
        // Exact float comparison: a setting change that leaves the stream level alone yields the
        // same calculated value and therefore no notification.
        if(hasChanged(readVolume)){
            currentVolume = readVolume;
            notifyListener();
        }
    }
}
