package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class FullscreenPayload extends Event {
    public FullscreenPayload(PlayerHandle player) {
        super(player);
    }
}
