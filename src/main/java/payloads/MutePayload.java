package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class MutePayload extends Event {
    public MutePayload(PlayerHandle player) {
        super(player);
    }
}
