package events;

import playertypes.PlayerHandle;
import playback.PauseReason;
import playback.PlayerState;

public final class PauseEvent extends Event {
    public final PlayerState oldState;
    public final PauseReason pauseReason;

    public PauseEvent(PlayerHandle player, PlayerState oldState, PauseReason pauseReason) {
        super(player);
        this.oldState = oldState;
        this.pauseReason = pauseReason;
    }
}
