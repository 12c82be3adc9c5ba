package events;

import playertypes.PlayerHandle;

public final class AdMetaEvent extends Event {
    public AdMetaEvent(PlayerHandle player) {
        super(player);
    }
}
