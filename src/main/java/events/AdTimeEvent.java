package events;

import playertypes.PlayerHandle;

public final class AdTimeEvent extends Event {
    public AdTimeEvent(PlayerHandle player) {
        super(player);
    }
}
