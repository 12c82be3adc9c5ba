package events;

import playertypes.PlayerHandle;

public final class AdBreakIgnoredEvent extends Event {
    public AdBreakIgnoredEvent(PlayerHandle player) {
        super(player);
    }
}
