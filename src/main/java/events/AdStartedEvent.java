package events;

import playertypes.PlayerHandle;

public final class AdStartedEvent extends Event {
    public AdStartedEvent(PlayerHandle player) {
        super(player);
    }
}
