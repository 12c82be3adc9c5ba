package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class WarningPayload extends Event {
    public WarningPayload(PlayerHandle player) {
        super(player);
    }
}
