package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SourceClosePayload extends Event {
    public final String method;

    public SourceClosePayload(PlayerHandle player, String method) {
        super(player);
        this.method = method;
    }
}
