package events;

import playertypes.PlayerHandle;

public final class DisplayClickEvent extends Event {
    public DisplayClickEvent(PlayerHandle player) {
        super(player);
    }
}
