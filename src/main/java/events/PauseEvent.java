package events;

import playertypes.PlayerHandle;

public final class PauseEvent extends Event {
    public PauseEvent(PlayerHandle player) {
        super(player);
    }
}
