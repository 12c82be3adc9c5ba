package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class LevelsChangedPayload extends Event {
    public LevelsChangedPayload(PlayerHandle player) {
        super(player);
    }
}
