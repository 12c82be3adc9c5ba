package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class BufferPayload extends Event {
    public BufferPayload(PlayerHandle player) {
        super(player);
    }
}
