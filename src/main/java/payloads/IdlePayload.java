package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class IdlePayload extends Event {
    public IdlePayload(PlayerHandle player) {
        super(player);
    }
}
