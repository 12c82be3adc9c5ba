package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class CueParsedPayload extends Event {
    public CueParsedPayload(PlayerHandle player) {
        super(player);
    }
}
