/*
 * Delivers caption events of three kinds, the caption list, a change of caption track and caption
 * text. For the posted CaptionsEventType it casts each listener to the matching interface and the
 * payload to the matching event class, then calls the callback on the handler's thread.
 */
package app.events;

import events.CaptionTextEvent;
import events.CaptionsChangedEvent;
import events.CaptionsListEvent;
import events.Event;
import eventlisteners.EventListener;
import eventlisteners.OnCaptionTextListener;
import eventlisteners.OnCaptionsChangedListener;
import eventlisteners.OnCaptionsListListener;
import eventtypes.CaptionsEventType;

import android.os.Handler;

import java.util.Set;

public final class CaptionsEventDispatcher extends BaseEventDispatcher {

    public CaptionsEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Each type has its own listener set, so a listener registered only for CAPTIONS_LIST never
     * sees CAPTION_TEXT; a mismatched payload class throws a ClassCastException.
     */
    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((CaptionsEventType)event){
            case CAPTIONS_LIST:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnCaptionsListListener) listener).onCaptionsList((CaptionsListEvent)data);
                }
                break;
            case CAPTIONS_CHANGED:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnCaptionsChangedListener) listener).onCaptionsChanged((CaptionsChangedEvent)data);
                }
                break;
            case CAPTION_TEXT:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnCaptionTextListener) listener).onCaptionText((CaptionTextEvent)data);
                }
                break;
        }
    }
}
