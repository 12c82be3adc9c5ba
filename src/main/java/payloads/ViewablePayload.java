package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class ViewablePayload extends Event {
    private final boolean viewable;

    public ViewablePayload(PlayerHandle player, boolean viewable) {
        super(player);
        this.viewable = viewable;
    }

    public boolean isViewable() {
        return viewable;
    }
}
