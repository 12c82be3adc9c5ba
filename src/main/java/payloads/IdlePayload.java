package payloads;

import events.Event;
import playertypes.PlayerHandle;
import playback.PlayerState;

public final class IdlePayload extends Event {
    public final PlayerState oldState;

    public IdlePayload(PlayerHandle player, PlayerState oldState) {
        super(player);
        this.oldState = oldState;
    }
}
