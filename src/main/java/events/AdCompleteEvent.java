package events;

import playertypes.PlayerHandle;

public final class AdCompleteEvent extends Event {
    public AdCompleteEvent(PlayerHandle player) {
        super(player);
    }
}
