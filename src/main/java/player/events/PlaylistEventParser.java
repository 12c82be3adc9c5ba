package player.events;

import model.PlaylistCompleteEvent;
import model.PlaylistEvent;
import model.PlaylistItemEvent;
import model.PlayerEvent;

import androidx.annotation.Nullable;

import com.jwplayer.a.c.a.t_2;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import types.PlaylistEventType;

public final class PlaylistEventParser extends EventParser<PlaylistEventType> {

    private t_2 playlistParser;

    /**
     * The same parser instance handles single items and whole playlists.
     */
    public PlaylistEventParser(t_2 playlistParser) {
        this.playlistParser = playlistParser;
    }

    @Nullable
    @Override
    public final PlayerEvent parse(PlaylistEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case PLAYLIST_ITEM: {
                // Index and item are both required; either missing throws JSONException.
                int index = eventData.getInt("index");
                PlaylistItem item = playlistParser.c(eventData.getJSONObject("item"));
                return new PlaylistItemEvent(getProvider(), index, item);
            }
            case PLAYLIST: {
                // A missing "playlist" array throws rather than yielding an empty list.
                List<PlaylistItem> playlist = playlistParser.a(eventData.getJSONArray("playlist"));
                return new PlaylistEvent(getProvider(), playlist);
            }
            case PLAYLIST_COMPLETE: {
                return new PlaylistCompleteEvent(getProvider());
            }
            default:
                return null;
        }
    }
}
