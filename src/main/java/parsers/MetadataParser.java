package parsers;

import com.jwplayer.pub.api.media.meta.Metadata;

import org.json.JSONObject;

/**
 * Reads the metadata object of the web player's "meta" event.
 */
public final class MetadataParser {

    public Metadata parse(JSONObject json) {
        return new Metadata(json);
    }
}
