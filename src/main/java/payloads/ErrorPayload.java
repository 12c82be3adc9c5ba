package payloads;

import events.Event;
import playertypes.PlayerHandle;

public final class ErrorPayload extends Event {
    public final String message;
    public final Exception exception;
    public final int exceptionIdentifier;
    public final int code;

    public ErrorPayload(PlayerHandle player, String message, Exception exception, int exceptionIdentifier, int code) {
        super(player);
        this.message = message;
        this.exception = exception;
        this.exceptionIdentifier = exceptionIdentifier;
        this.code = code;
    }
}
