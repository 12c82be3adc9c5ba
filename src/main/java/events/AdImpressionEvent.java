package events;

import playertypes.PlayerHandle;

public final class AdImpressionEvent extends Event {
    public AdImpressionEvent(PlayerHandle player) {
        super(player);
    }
}
