package events;

import playertypes.PlayerHandle;

public final class ControlBarVisibilityEvent extends Event {
    public ControlBarVisibilityEvent(PlayerHandle player) {
        super(player);
    }
}
