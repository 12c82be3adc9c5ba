package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SourcePlayPayload extends Event {
    public SourcePlayPayload(PlayerHandle player) {
        super(player);
    }
}
