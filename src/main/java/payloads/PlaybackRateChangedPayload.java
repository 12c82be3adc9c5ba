package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class PlaybackRateChangedPayload extends Event {
    public final double playbackRate;

    public PlaybackRateChangedPayload(PlayerHandle player, double playbackRate) {
        super(player);
        this.playbackRate = playbackRate;
    }
}
