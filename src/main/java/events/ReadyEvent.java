package events;

import playertypes.PlayerHandle;

public final class ReadyEvent extends Event {
    public ReadyEvent(PlayerHandle player) {
        super(player);
    }
}
