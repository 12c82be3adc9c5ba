package events;

import playertypes.PlayerHandle;

public final class BeforeCompleteEvent extends Event {
    public BeforeCompleteEvent(PlayerHandle player) {
        super(player);
    }
}
