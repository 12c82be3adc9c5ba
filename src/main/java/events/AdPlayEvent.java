package events;

import playertypes.PlayerHandle;

public final class AdPlayEvent extends Event {
    public AdPlayEvent(PlayerHandle player) {
        super(player);
    }
}
