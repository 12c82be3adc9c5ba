package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class PlaylistPayload extends Event {
    public PlaylistPayload(PlayerHandle player) {
        super(player);
    }
}
