package events;

import playertypes.PlayerHandle;

public final class CastEvent extends Event {
    public CastEvent(PlayerHandle player) {
        super(player);
    }
}
