package listeners;

import eventlisteners.EventListener;
import events.CompleteEvent;

public interface CompleteListener extends EventListener {
    void onComplete(CompleteEvent event);
}
