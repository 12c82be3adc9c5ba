package payloads;

import events.Event;
import playertypes.PlayerHandle;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public final class SourcePlayPayload extends Event {
    public final PlaylistItem item;
    public final boolean auto;
    public final int index;

    public SourcePlayPayload(PlayerHandle player, PlaylistItem item, boolean auto, int index) {
        super(player);
        this.item = item;
        this.auto = auto;
        this.index = index;
    }
}
