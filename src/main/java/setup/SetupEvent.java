package setup;

import events.Event;
import playertypes.PlayerHandle;

public final class SetupEvent extends Event {
    public SetupEvent(PlayerHandle player) {
        super(player);
    }
}
