package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class VolumePayload extends Event {
    public final int volume;

    public VolumePayload(PlayerHandle player, int volume) {
        super(player);
        this.volume = volume;
    }
}
