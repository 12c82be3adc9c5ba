package payloads;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import events.Event;
import playertypes.PlayerHandle;

public final class VisualQualityPayload extends Event {
    public final Mode mode;
    public final Reason reason;
    public final QualityLevel level;

    public VisualQualityPayload(PlayerHandle player, Mode mode, Reason reason, QualityLevel level) {
        super(player);
        this.mode = mode;
        this.reason = reason;
        this.level = level;
    }

    public enum Mode {
        AUTO,
        MANUAL
    }

    public enum Reason {
        INITIAL,
        API,
        AUTO,
        UNKNOWN
    }
}
