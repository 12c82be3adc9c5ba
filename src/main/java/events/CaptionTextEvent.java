package events;

import playertypes.PlayerHandle;

public final class CaptionTextEvent extends Event {
    public CaptionTextEvent(PlayerHandle player) {
        super(player);
    }
}
