package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class OpenSourcePayload extends Event {
    public OpenSourcePayload(PlayerHandle player) {
        super(player);
    }
}
