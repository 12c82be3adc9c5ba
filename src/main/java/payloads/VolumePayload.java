package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class VolumePayload extends Event {
    public VolumePayload(PlayerHandle player) {
        super(player);
    }
}
