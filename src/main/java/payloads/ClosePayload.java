package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class ClosePayload extends Event {
    public ClosePayload(PlayerHandle player) {
        super(player);
    }
}
