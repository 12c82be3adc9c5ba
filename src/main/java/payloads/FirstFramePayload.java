package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class FirstFramePayload extends Event {
    public final double loadTime;

    public FirstFramePayload(PlayerHandle player, double loadTime) {
        super(player);
        this.loadTime = loadTime;
    }
}
