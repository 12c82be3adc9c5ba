package events;

import playertypes.PlayerHandle;

public final class AdCompanionsEvent extends Event {
    public AdCompanionsEvent(PlayerHandle player) {
        super(player);
    }
}
