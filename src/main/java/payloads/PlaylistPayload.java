package payloads;

import events.Event;
import playertypes.PlayerHandle;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import java.util.List;

public final class PlaylistPayload extends Event {
    public final List<PlaylistItem> playlist;

    public PlaylistPayload(PlayerHandle player, List<PlaylistItem> playlist) {
        super(player);
        this.playlist = playlist;
    }
}
