package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class FirstFramePayload extends Event {
    public FirstFramePayload(PlayerHandle player) {
        super(player);
    }
}
