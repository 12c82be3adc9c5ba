package events;

import playertypes.PlayerHandle;

public final class AdBreakEndEvent extends Event {
    public AdBreakEndEvent(PlayerHandle player) {
        super(player);
    }
}
