package events;

import playertypes.PlayerHandle;

public final class ReadyEvent extends Event {
    public final double setupTime;

    public ReadyEvent(PlayerHandle player, double setupTime) {
        super(player);
        this.setupTime = setupTime;
    }
}
