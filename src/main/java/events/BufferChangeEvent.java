package events;

import playertypes.PlayerHandle;

public final class BufferChangeEvent extends Event {
    public BufferChangeEvent(PlayerHandle player) {
        super(player);
    }
}
