package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class LevelsChangedPayload extends Event {
    public final int currentQuality;

    public LevelsChangedPayload(PlayerHandle player, int currentQuality) {
        super(player);
        this.currentQuality = currentQuality;
    }
}
