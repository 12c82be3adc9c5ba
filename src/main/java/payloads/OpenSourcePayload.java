package payloads;

import events.Event;
import playertypes.PlayerHandle;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import java.util.List;

public final class OpenSourcePayload extends Event {
    public final String method;
    public final String relatedFile;
    public final List<PlaylistItem> items;

    public OpenSourcePayload(PlayerHandle player, String method, String relatedFile, List<PlaylistItem> items) {
        super(player);
        this.method = method;
        this.relatedFile = relatedFile;
        this.items = items;
    }
}
