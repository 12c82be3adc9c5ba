package events;

import playertypes.PlayerHandle;

public final class AdRequestEvent extends Event {
    public AdRequestEvent(PlayerHandle player) {
        super(player);
    }
}
