package events;

import playertypes.PlayerHandle;

public final class SetupErrorEvent extends Event {
    public final String message;
    public final int code;

    public SetupErrorEvent(PlayerHandle player, String message, int code) {
        super(player);
        this.message = message;
        this.code = code;
    }
}
