package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class ErrorPayload extends Event {
    public ErrorPayload(PlayerHandle player) {
        super(player);
    }
}
