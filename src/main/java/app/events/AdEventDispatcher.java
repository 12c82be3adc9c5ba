/*
 * Delivers ad-related events to their listeners. BaseEventDispatcher keeps one listener set per
 * AdEventType, and when an event is posted it runs handleEvent on the handler's thread with that
 * type's set and payload. handleEvent picks the case for the event type, casts each listener to
 * that type's listener interface and the payload to the matching event class, and calls the one
 * callback method. The listener casts rely on the check made at registration; a payload of the
 * wrong class for its type fails with a ClassCastException at delivery.
 */
package app.events;

import events.AdBreakEndEvent;
import events.AdBreakIgnoredEvent;
import events.AdBreakStartEvent;
import events.AdClickEvent;
import events.AdCompanionsEvent;
import events.AdCompleteEvent;
import events.AdErrorEvent;
import events.AdImpressionEvent;
import events.AdLoadedEvent;
import events.AdLoadedXmlEvent;
import events.AdMetaEvent;
import events.AdPauseEvent;
import events.AdPlayEvent;
import events.AdRequestEvent;
import events.AdScheduleEvent;
import events.AdSkippedEvent;
import events.AdStartedEvent;
import events.AdTimeEvent;
import events.AdViewableImpressionEvent;
import events.AdWarningEvent;
import events.BeforeCompleteEvent;
import events.BeforePlayEvent;
import events.Event;
import eventlisteners.EventListener;
import eventlisteners.OnAdBreakEndListener;
import eventlisteners.OnAdBreakIgnoredListener;
import eventlisteners.OnAdBreakStartListener;
import eventlisteners.OnAdClickListener;
import eventlisteners.OnAdCompanionsListener;
import eventlisteners.OnAdCompleteListener;
import eventlisteners.OnAdErrorListener;
import eventlisteners.OnAdImpressionListener;
import eventlisteners.OnAdLoadedListener;
import eventlisteners.OnAdLoadedXmlListener;
import eventlisteners.OnAdMetaListener;
import eventlisteners.OnAdPauseListener;
import eventlisteners.OnAdPlayListener;
import eventlisteners.OnAdRequestListener;
import eventlisteners.OnAdScheduleListener;
import eventlisteners.OnAdSkippedListener;
import eventlisteners.OnAdStartedListener;
import eventlisteners.OnAdTimeListener;
import eventlisteners.OnAdViewableImpressionListener;
import eventlisteners.OnAdWarningListener;
import eventlisteners.OnBeforeCompleteListener;
import eventlisteners.OnBeforePlayListener;
import eventtypes.AdEventType;

import android.os.Handler;

import java.util.Set;

/**
 * Extends the raw BaseEventDispatcher, so handleEvent takes plain Enum and Set parameters and does
 * its own casts; under erasure this still overrides the generic abstract method.
 */
public final class AdEventDispatcher extends BaseEventDispatcher {

    /**
     * The handler decides which thread every callback runs on, because post hands each delivery to
     * it.
     */
    public AdEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Reached from the base class's invoke only with a non-empty listener set for one event;
     * listeners are called in the set's insertion order, once each per posted event, and an
     * AdEventType with no case here is dropped without error.
     */
    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        // Every case below follows the same pattern, and the listener interface and event class in
        // each must match what that event type is registered and posted with, or delivery throws a
        // ClassCastException.
        switch ((AdEventType)event){
            case AD_CLICK:
                // The copy-on-write set is iterated over a snapshot, so a callback that adds or
                // removes listeners does not disturb this loop; an exception thrown by one
                // listener propagates out and stops the remaining listeners from being called.
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdClickListener) listener).onAdClick((AdClickEvent) data);
                }
                break;
            case AD_COMPANIONS:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdCompanionsListener) listener).onAdCompanions((AdCompanionsEvent) data);
                }
                break;
            case AD_COMPLETE:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdCompleteListener) listener).onAdComplete((AdCompleteEvent) data);
                }
                break;
            case AD_ERROR:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdErrorListener) listener).onAdError((AdErrorEvent) data);
                }
                break;
            case AD_IMPRESSION:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdImpressionListener) listener).onAdImpression((AdImpressionEvent) data);
                }
                break;
            case AD_META:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdMetaListener) listener).onAdMeta((AdMetaEvent) data);
                }
                break;
            case AD_PAUSE:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdPauseListener) listener).onAdPause((AdPauseEvent) data);
                }
                break;
            // AD_LOADED and AD_LOADED_XML are separate types with separate listener sets, so a
            // listener has to register for each to receive both.
            case AD_LOADED:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdLoadedListener) listener).onAdLoaded((AdLoadedEvent) data);
                }
                break;
            case AD_LOADED_XML:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdLoadedXmlListener) listener).onAdLoadedXml((AdLoadedXmlEvent) data);
                }
                break;
            case AD_PLAY:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdPlayListener) listener).onAdPlay((AdPlayEvent) data);
                }
                break;
            case AD_REQUEST:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdRequestListener) listener).onAdRequest((AdRequestEvent) data);
                }
                break;
            case AD_SCHEDULE:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdScheduleListener) listener).onAdSchedule((AdScheduleEvent)data);
                }
                break;
            case AD_SKIPPED:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdSkippedListener) listener).onAdSkipped((AdSkippedEvent)data);
                }
                break;
            case AD_STARTED:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdStartedListener) listener).onAdStarted((AdStartedEvent)data);
                }
                break;
            case AD_TIME:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdTimeListener) listener).onAdTime((AdTimeEvent)data);
                }
                break;
            case AD_WARNING:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdWarningListener) listener).onAdWarning((AdWarningEvent)data);
                }
                break;
            // BEFORE_COMPLETE and BEFORE_PLAY carry Before* payloads rather than Ad* ones, yet
            // they are routed through this dispatcher because they are AdEventType values.
            case BEFORE_COMPLETE:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnBeforeCompleteListener) listener).onBeforeComplete((BeforeCompleteEvent)data);
                }
                break;
            case AD_VIEWABLE_IMPRESSION:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdViewableImpressionListener) listener).onAdViewableImpression((AdViewableImpressionEvent)data);
                }
                break;
            // AD_BREAK_START and AD_BREAK_END also drive FilteredEventDispatcher, which registers
            // itself here for both and switches its filtering on their delivery; AD_BREAK_IGNORED
            // does not touch that state.
            case AD_BREAK_START:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdBreakStartListener) listener).onAdBreakStart((AdBreakStartEvent)data);
                }
                break;
            case AD_BREAK_END:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdBreakEndListener) listener).onAdBreakEnd((AdBreakEndEvent)data);
                }
                break;
            case AD_BREAK_IGNORED:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnAdBreakIgnoredListener) listener).onAdBreakIgnored((AdBreakIgnoredEvent)data);
                }
                break;
            case BEFORE_PLAY:
                for(EventListener listener : (Set<EventListener>)eventListeners){
                    ((OnBeforePlayListener) listener).onBeforePlay((BeforePlayEvent)data);
                }
                break;
        }
    }
}
