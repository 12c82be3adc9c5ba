package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SeekedPayload extends Event {
    public final double position;

    public SeekedPayload(PlayerHandle player, double position) {
        super(player);
        this.position = position;
    }
}
