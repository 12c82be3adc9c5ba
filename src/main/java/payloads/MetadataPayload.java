package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class MetadataPayload extends Event {
    public MetadataPayload(PlayerHandle player) {
        super(player);
    }
}
