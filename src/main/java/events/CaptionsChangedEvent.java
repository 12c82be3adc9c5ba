package events;

import playertypes.PlayerHandle;

public final class CaptionsChangedEvent extends Event {
    public CaptionsChangedEvent(PlayerHandle player) {
        super(player);
    }
}
