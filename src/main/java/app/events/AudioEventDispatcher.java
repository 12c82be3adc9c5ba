/*
 * Delivers the two audio track events, the track list and a track change, by casting each
 * registered listener to the interface for the posted AudioEventType and calling its callback with
 * the cast payload, on the thread of the handler given to the base class.
 */
package app.events;

import events.AudioTrackChangedEvent;
import events.AudioTracksEvent;
import events.Event;
import eventlisteners.EventListener;
import eventlisteners.OnAudioTrackChangedListener;
import eventlisteners.OnAudioTracksListener;
import eventtypes.AudioEventType;

import android.os.Handler;

import java.util.Set;

public final class AudioEventDispatcher extends BaseEventDispatcher {

    public AudioEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * An AudioEventType without a case is ignored; a payload whose class does not match its type
     * throws a ClassCastException.
     */
    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((AudioEventType)event){
            case AUDIO_TRACKS:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAudioTracksListener) listener).onAudioTracks((AudioTracksEvent)data);
                }
                break;
            case AUDIO_TRACK_CHANGED:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAudioTrackChangedListener) listener).onAudioTrackChanged((AudioTrackChangedEvent)data);
                }
                break;
        }
    }
}
