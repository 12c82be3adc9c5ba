package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class VisualQualityPayload extends Event {
    public VisualQualityPayload(PlayerHandle player) {
        super(player);
    }
}
