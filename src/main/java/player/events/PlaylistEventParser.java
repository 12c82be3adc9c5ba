/*
 * Converts playlist events into typed events carrying the player handle. Decoding is delegated to
 * the injected t_2: its c method receives the single "item" object and its a method the "playlist"
 * array. Required keys are read with getX, so a missing key throws JSONException.
 * PLAYLIST_COMPLETE reads no JSON.
 */
package player.events;

import events.Event;
import events.PlaylistItemEvent;
import payloads.PlaylistCompletePayload;
import payloads.PlaylistPayload;

import androidx.annotation.Nullable;

import com.jwplayer.a.c.a.t_2;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.PlaylistEvent;

public final class PlaylistEventParser extends EventParser<PlaylistEvent> {

    /**
     * Set once, by the constructor.
     */
    private t_2 playlistParser;

    public PlaylistEventParser(t_2 playlistParser) {
        this.playlistParser = playlistParser;
    }

    @Nullable
    @Override
    public final Event parse(PlaylistEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case PLAYLIST_ITEM: {
                // "index" is required, and getInt throws if it is absent or not numeric.
                int index = eventData.getInt("index");
                PlaylistItem item = playlistParser.c(eventData.getJSONObject("item"));
                return new PlaylistItemEvent(getProvider(), index, item);
            }
            case PLAYLIST: {
                // getJSONArray throws when "playlist" is missing or not an array.
                List<PlaylistItem> playlist = playlistParser.a(eventData.getJSONArray("playlist"));
                return new PlaylistPayload(getProvider(), playlist);
            }
            case PLAYLIST_COMPLETE: {
                return new PlaylistCompletePayload(getProvider());
            }
            default:
                return null;
        }
    }
}
