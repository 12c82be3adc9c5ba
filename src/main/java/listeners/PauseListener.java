package listeners;

import eventlisteners.EventListener;
import events.PauseEvent;

public interface PauseListener extends EventListener {
    void onPause(PauseEvent event);
}
