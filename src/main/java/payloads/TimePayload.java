package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class TimePayload extends Event {
    public TimePayload(PlayerHandle player) {
        super(player);
    }
}
