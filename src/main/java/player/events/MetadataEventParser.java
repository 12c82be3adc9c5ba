package player.events;

import model.MetaEvent;
import model.PlayerEvent;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.meta.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

import parsers.MetadataParser;

import types.MetaEventType;

public final class MetadataEventParser extends EventParser<MetaEventType> {

    private static final MetadataParser metadataParser = new MetadataParser();

    @Nullable
    @Override
    public final PlayerEvent parse(MetaEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case META: {
                // Unlike the other parsers, a missing "metadata" object throws a JSONException
                // instead of producing an empty event.
                Metadata metaData = metadataParser.parse(eventData.getJSONObject("metadata"));
                return new MetaEvent(this.getProvider(), metaData);
            }
            default:
                return null;
        }
    }
}
