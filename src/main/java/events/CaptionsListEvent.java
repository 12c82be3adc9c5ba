package events;

import playertypes.PlayerHandle;

public final class CaptionsListEvent extends Event {
    public CaptionsListEvent(PlayerHandle player) {
        super(player);
    }
}
