package app.events;

import events.Event;
import events.ReadyEvent;
import events.SetupErrorEvent;
import eventlisteners.EventListener;
import eventlisteners.OnReadyListener;
import eventlisteners.OnSetupErrorListener;
import eventtypes.SetupEventType;
import setup.OnSetupListener;
import setup.SetupEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Dispatches setup, ready and setup error events to their listener interfaces.
 */
public final class SetupEventDispatcher extends BaseEventDispatcher {

    public SetupEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((SetupEventType) event) {
            // SETUP listeners are checked against OnSetupListener from the setup package, not the
            // eventlisteners package.
            case SETUP: {
                for (EventListener listener : (Set<EventListener>) eventListeners) {
                    ((OnSetupListener) listener).onSetup((SetupEvent) data);
                }
            }
            break;
            case READY: {
                for (EventListener listener : (Set<EventListener>) eventListeners) {
                    ((OnReadyListener) listener).onReady((ReadyEvent) data);
                }
            }
            break;
            // Last case, so it needs no break; an added case after it would need one.
            case SETUP_ERROR: {
                for (EventListener listener : (Set<EventListener>) eventListeners) {
                    ((OnSetupErrorListener) listener).onSetupError((SetupErrorEvent) data);
                }
            }
        }
    }
}
