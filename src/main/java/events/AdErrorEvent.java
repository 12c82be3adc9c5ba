package events;

import playertypes.PlayerHandle;

public final class AdErrorEvent extends Event {
    public AdErrorEvent(PlayerHandle player) {
        super(player);
    }
}
