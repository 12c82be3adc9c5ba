package events;

import playertypes.PlayerHandle;

public final class AdClickEvent extends Event {
    public AdClickEvent(PlayerHandle player) {
        super(player);
    }
}
