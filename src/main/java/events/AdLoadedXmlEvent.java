package events;

import playertypes.PlayerHandle;

public final class AdLoadedXmlEvent extends Event {
    public AdLoadedXmlEvent(PlayerHandle player) {
        super(player);
    }
}
