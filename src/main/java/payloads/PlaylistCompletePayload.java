package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class PlaylistCompletePayload extends Event {
    public PlaylistCompletePayload(PlayerHandle player) {
        super(player);
    }
}
