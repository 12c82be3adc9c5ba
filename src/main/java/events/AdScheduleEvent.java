package events;

import playertypes.PlayerHandle;

public final class AdScheduleEvent extends Event {
    public AdScheduleEvent(PlayerHandle player) {
        super(player);
    }
}
