package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class MutePayload extends Event {
    public final boolean mute;

    public MutePayload(PlayerHandle player, boolean mute) {
        super(player);
        this.mute = mute;
    }
}
