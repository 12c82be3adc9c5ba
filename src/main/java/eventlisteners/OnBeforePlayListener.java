package eventlisteners;

import events.BeforePlayEvent;

public interface OnBeforePlayListener extends EventListener {
    void onBeforePlay(BeforePlayEvent event);
}
