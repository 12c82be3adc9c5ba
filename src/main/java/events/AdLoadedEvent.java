package events;

import playertypes.PlayerHandle;

public final class AdLoadedEvent extends Event {
    public AdLoadedEvent(PlayerHandle player) {
        super(player);
    }
}
