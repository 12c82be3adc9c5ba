package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class PlayPayload extends Event {
    public PlayPayload(PlayerHandle player) {
        super(player);
    }
}
