/*
 * Base for dispatchers that mute most events during IMA_DAI ad breaks. At construction it
 * subscribes itself to playlist item and ad break start and end events; those callbacks set
 * inAdBreak, and handleEvent then forwards to the subclass's dispatch only if the flag is clear or
 * the event is in the allowed list.
 */
package app.events;

import ads.AdClient;
import events.AdBreakEndEvent;
import events.AdBreakStartEvent;
import events.Event;
import events.PlaylistItemEvent;
import eventlisteners.EventListener;
import eventlisteners.OnAdBreakEndListener;
import eventlisteners.OnAdBreakStartListener;
import listeners.PlaylistItemListener;
import eventtypes.AdEventType;
import eventtypes.EventType;
import eventtypes.PlaylistEvent;

import android.os.Handler;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

abstract public class FilteredEventDispatcher<T extends Enum<T> & EventType> extends BaseEventDispatcher<T> implements OnAdBreakStartListener,OnAdBreakEndListener,PlaylistItemListener {
    private List<T> allowedEvents;
    private boolean inAdBreak;

    public FilteredEventDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher, T[] allowedEvents) {
        super(handler);
        this.allowedEvents = Arrays.asList(allowedEvents);
        // Registering through b runs the listener type check, which is why this class implements
        // the playlist item and ad break listener interfaces.
        playlistDispatcher.b(PlaylistEvent.PLAYLIST_ITEM, this);
        adEventDispatcher.b(AdEventType.AD_BREAK_START, this);
        adEventDispatcher.b(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent event) {
        inAdBreak = false;
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent event) {
        // Only a break from the IMA_DAI client turns filtering on; a break start from any other
        // client turns it off.
        inAdBreak = event.getClient() == AdClient.IMA_DAI;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item clears the flag, so filtering cannot carry over into the next item
        // if no AD_BREAK_END arrives.
        inAdBreak = false;
    }

    abstract void dispatch(T event, Set<EventListener> eventListeners, Event data);

    // during an IMA DAI ad break only the allowed events are delivered
    @Override
    final void handleEvent(T event, Set<EventListener> eventListeners, Event data) {
        // An empty allowed array blocks every event while inAdBreak is set.
        boolean isValidEvent = allowedEvents.contains(event);
        if(inAdBreak && !isValidEvent){
            return;
        } else {
            dispatch(event, eventListeners, data);
        }
    }
}
