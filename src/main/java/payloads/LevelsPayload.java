package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class LevelsPayload extends Event {
    public LevelsPayload(PlayerHandle player) {
        super(player);
    }
}
