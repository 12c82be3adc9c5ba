package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SeekPayload extends Event {
    public final double position;
    public final double offset;

    public SeekPayload(PlayerHandle player, double position, double offset) {
        super(player);
        this.position = position;
        this.offset = offset;
    }
}
