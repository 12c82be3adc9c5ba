package payloads;

import events.Event;
import playertypes.PlayerHandle;
import model.BufferReason;
import playback.PlayerState;

public final class BufferPayload extends Event {
    public final PlayerState oldState;
    public final BufferReason bufferReason;

    public BufferPayload(PlayerHandle player, PlayerState oldState, BufferReason bufferReason) {
        super(player);
        this.oldState = oldState;
        this.bufferReason = bufferReason;
    }
}
