package events;

import playertypes.PlayerHandle;

public final class AdViewableImpressionEvent extends Event {
    public AdViewableImpressionEvent(PlayerHandle player) {
        super(player);
    }
}
