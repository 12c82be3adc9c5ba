package payloads;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import events.Event;
import java.util.List;
import playertypes.PlayerHandle;

public final class LevelsPayload extends Event {
    public final List<QualityLevel> levels;
    public final int currentQuality;

    public LevelsPayload(PlayerHandle player, List<QualityLevel> levels, int currentQuality) {
        super(player);
        this.levels = levels;
        this.currentQuality = currentQuality;
    }
}
