package events;

import playertypes.PlayerHandle;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public final class PlaylistItemEvent extends Event {
    public final int index;
    public final PlaylistItem item;

    public PlaylistItemEvent(PlayerHandle player, int index, PlaylistItem item) {
        super(player);
        this.index = index;
        this.item = item;
    }
}
