package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class TimePayload extends Event {
    public final double position;
    public final double duration;

    public TimePayload(PlayerHandle player, double position, double duration) {
        super(player);
        this.position = position;
        this.duration = duration;
    }
}
