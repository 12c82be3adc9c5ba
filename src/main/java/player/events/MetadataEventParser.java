/*
 * Parses a META event by passing its nested "metadata" object to a shared MetadataParser. The
 * result is wrapped, with the player handle, in a MetadataPayload. Other names yield null.
 */
package player.events;

import events.Event;
import payloads.MetadataPayload;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.meta.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

import parsers.MetadataParser;

import eventtypes.MetadataEvent;

public final class MetadataEventParser extends EventParser<MetadataEvent> {

    /**
     * A single static instance serves every MetadataEventParser.
     */
    private static final MetadataParser metadataParser = new MetadataParser();

    @Nullable
    @Override
    public final Event parse(MetadataEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case META: {
                // getJSONObject throws JSONException when "metadata" is absent or not an object.
                // The exception then reaches the caller instead of producing a null return.
                Metadata metaData = metadataParser.parse(eventData.getJSONObject("metadata"));
                return new MetadataPayload(this.getProvider(), metaData);
            }
            default:
                return null;
        }
    }
}
