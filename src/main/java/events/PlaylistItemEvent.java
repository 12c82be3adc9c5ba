package events;

import playertypes.PlayerHandle;

public final class PlaylistItemEvent extends Event {
    public PlaylistItemEvent(PlayerHandle player) {
        super(player);
    }
}
