package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class WarningPayload extends Event {
    public final String message;
    public final int code;

    public WarningPayload(PlayerHandle player, String message, int code) {
        super(player);
        this.message = message;
        this.code = code;
    }
}
