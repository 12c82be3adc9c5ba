package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SourceClosePayload extends Event {
    public SourceClosePayload(PlayerHandle player) {
        super(player);
    }
}
