package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class SeekPayload extends Event {
    public SeekPayload(PlayerHandle player) {
        super(player);
    }
}
