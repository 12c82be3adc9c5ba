package events;

import ads.AdClient;
import playertypes.PlayerHandle;

public final class AdBreakStartEvent extends Event {
    private final AdClient client;

    public AdBreakStartEvent(PlayerHandle player, AdClient client) {
        super(player);
        this.client = client;
    }

    public AdClient getClient() {
        return client;
    }
}
