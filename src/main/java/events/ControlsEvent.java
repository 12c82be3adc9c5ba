package events;

import playertypes.PlayerHandle;

public final class ControlsEvent extends Event {
    public ControlsEvent(PlayerHandle player) {
        super(player);
    }
}
