package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class PlaybackRateChangedPayload extends Event {
    public PlaybackRateChangedPayload(PlayerHandle player) {
        super(player);
    }
}
