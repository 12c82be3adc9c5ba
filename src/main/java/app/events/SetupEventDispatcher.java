/*
 * Delivers player setup events: the player config for SETUP, readiness for READY and setup
 * failures for SETUP_ERROR. For each, every registered listener is cast to the matching interface
 * and the payload to the matching event class, and the callback runs on the handler's thread.
 */
package app.events;

import events.Event;
import events.ReadyEvent;
import events.SetupErrorEvent;
import eventlisteners.EventListener;
import eventlisteners.OnReadyListener;
import eventlisteners.OnSetupErrorListener;
import eventtypes.SetupEventType;
import app.events2.PlayerConfigListener;
import app.events2.PlayerConfigEvent;

import android.os.Handler;

import java.util.Set;

public final class SetupEventDispatcher extends BaseEventDispatcher {

    public SetupEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    void handleEvent(Enum event, Set eventListeners, Event data) {
        switch ((SetupEventType) event) {
            // SETUP listeners are checked against PlayerConfigListener from app.events2, not the
            // eventlisteners package.
            case SETUP: {
                for (EventListener listener : (Set<EventListener>) eventListeners) {
                    ((PlayerConfigListener) listener).onPlayerConfig((PlayerConfigEvent) data);
                }
            }
            break;
            case READY: {
                for (EventListener listener : (Set<EventListener>) eventListeners) {
                    ((OnReadyListener) listener).onReady((ReadyEvent) data);
                }
            }
            break;
            // As the last case, this one needs no break; a SetupEventType without a case is
            // ignored.
            case SETUP_ERROR: {
                for (EventListener listener : (Set<EventListener>) eventListeners) {
                    ((OnSetupErrorListener) listener).onSetupError((SetupErrorEvent) data);
                }
            }
        }
    }
}
