package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class FullscreenPayload extends Event {
    public final boolean fullscreen;

    public FullscreenPayload(PlayerHandle player, boolean fullscreen) {
        super(player);
        this.fullscreen = fullscreen;
    }
}
