package events;

import playertypes.PlayerHandle;

public final class SetupErrorEvent extends Event {
    public SetupErrorEvent(PlayerHandle player) {
        super(player);
    }
}
