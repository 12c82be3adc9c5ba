package payloads;

import events.Event;
import playertypes.PlayerHandle;
import playback.PlayerState;
import playback.PlayReason;

public final class PlayPayload extends Event {
    public final PlayerState oldState;
    public final PlayReason playReason;

    public PlayPayload(PlayerHandle player, PlayerState oldState, PlayReason playReason) {
        super(player);
        this.oldState = oldState;
        this.playReason = playReason;
    }
}
