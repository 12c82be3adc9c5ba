package events;

import playertypes.PlayerHandle;

public final class AdWarningEvent extends Event {
    public AdWarningEvent(PlayerHandle player) {
        super(player);
    }
}
