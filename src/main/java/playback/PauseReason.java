package playback;

import java.util.Locale;

public enum PauseReason {
    UNKNOWN;

    public boolean matches(String reason) {
        return name().equals(reason.toUpperCase(Locale.US));
    }
}
