package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class OpenPayload extends Event {
    public OpenPayload(PlayerHandle player) {
        super(player);
    }
}
