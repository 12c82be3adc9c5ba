package player.events;

import model.RelatedCloseEvent;
import model.RelatedOpenEvent;
import model.PlayerEvent;
import model.RelatedPlayEvent;

import androidx.annotation.Nullable;

import com.jwplayer.a.c.a.t_2;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import types.RelatedEventType;

public final class PlaylistItemEventParser extends EventParser<RelatedEventType> {

    private t_2 playlistItemParser;

    public PlaylistItemEventParser(t_2 playlistItemParser) {
        this.playlistItemParser = playlistItemParser;
    }

    @Nullable
    @Override
    public final PlayerEvent parse(RelatedEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case OPEN: {
                // With no "items" key an empty array is parsed, so the event gets an empty list
                // rather than failing.
                JSONArray jsonArray = new JSONArray();
                JSONArray playlistItemJsonArray = eventData.has("items") ? eventData.getJSONArray("items") : jsonArray;
                List<PlaylistItem> items = playlistItemParser.a(playlistItemJsonArray);
                String method = eventData.optString("method", "");
                String relatedFile = eventData.optString("relatedFile", "");
                return new RelatedOpenEvent(getProvider(), method, relatedFile, items);
            }
            case CLOSE: {
                String method = eventData.optString("method", "");
                return new RelatedCloseEvent(getProvider(), method);
            }
            case PLAY: {
                // The related item is required and throws if missing, while the other fields fall
                // back to defaults.
                JSONObject item = eventData.getJSONObject("item");
                PlaylistItem playlistItem = playlistItemParser.c(item);
                // Plays are treated as automatic unless the payload says otherwise; a missing
                // position means index 0.
                boolean auto = eventData.optBoolean("auto", true);
                int index = eventData.optInt("position", 0);
                return new RelatedPlayEvent(getProvider(), playlistItem, auto, index);
            }
            default:
                return null;
        }
    }
}
