/*
 * Converts OPEN, CLOSE and PLAY source events into payloads carrying the player handle, with item
 * decoding delegated to the injected t_2. OPEN and CLOSE tolerate missing keys by falling back to
 * empty values. PLAY requires an "item" object and throws JSONException without one.
 */
package player.events;

import payloads.SourceClosePayload;
import payloads.OpenSourcePayload;
import events.Event;
import payloads.SourcePlayPayload;

import androidx.annotation.Nullable;

import com.jwplayer.a.c.a.t_2;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.SourceEvent;

public final class PlaylistItemEventParser extends EventParser<SourceEvent> {

    private t_2 playlistItemParser;

    public PlaylistItemEventParser(t_2 playlistItemParser) {
        this.playlistItemParser = playlistItemParser;
    }

    @Nullable
    @Override
    public final Event parse(SourceEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case OPEN: {
                // With no "items" key, this empty array is passed on, so the t_2 a call always
                // receives an array. If "items" exists but is not an array, getJSONArray throws.
                JSONArray jsonArray = new JSONArray();
                JSONArray playlistItemJsonArray = eventData.has("items") ? eventData.getJSONArray("items") : jsonArray;
                List<PlaylistItem> items = playlistItemParser.a(playlistItemJsonArray);
                // A missing method or relatedFile becomes "".
                String method = eventData.optString("method", "");
                String relatedFile = eventData.optString("relatedFile", "");
                return new OpenSourcePayload(getProvider(), method, relatedFile, items);
            }
            case CLOSE: {
                String method = eventData.optString("method", "");
                return new SourceClosePayload(getProvider(), method);
            }
            case PLAY: {
                // Required, so getJSONObject throws when "item" is absent.
                JSONObject item = eventData.getJSONObject("item");
                PlaylistItem playlistItem = playlistItemParser.c(item);
                // A missing "auto" counts as true. A missing "position" gives 0, which is passed
                // to SourcePlayPayload as the index.
                boolean auto = eventData.optBoolean("auto", true);
                int index = eventData.optInt("position", 0);
                return new SourcePlayPayload(getProvider(), playlistItem, auto, index);
            }
            default:
                return null;
        }
    }
}
