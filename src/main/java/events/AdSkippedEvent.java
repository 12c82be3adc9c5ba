package events;

import playertypes.PlayerHandle;

public final class AdSkippedEvent extends Event {
    public AdSkippedEvent(PlayerHandle player) {
        super(player);
    }
}
