package events;

import playertypes.PlayerHandle;

public final class CompleteEvent extends Event {
    public CompleteEvent(PlayerHandle player) {
        super(player);
    }
}
