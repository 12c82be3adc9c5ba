package eventlisteners;

import events.CastEvent;

public interface OnCastListener extends EventListener {
    void onCast(CastEvent event);
}
