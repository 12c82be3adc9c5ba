package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SeekedPayload extends Event {
    public SeekedPayload(PlayerHandle player) {
        super(player);
    }
}
