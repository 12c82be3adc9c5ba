package events;

import playertypes.PlayerHandle;

public final class AdPauseEvent extends Event {
    public AdPauseEvent(PlayerHandle player) {
        super(player);
    }
}
