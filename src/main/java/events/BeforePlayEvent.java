package events;

import playertypes.PlayerHandle;

public final class BeforePlayEvent extends Event {
    public BeforePlayEvent(PlayerHandle player) {
        super(player);
    }
}
