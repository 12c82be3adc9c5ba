package converters;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a quality level as the JSON object the web player reads.
 */
public final class QualityLevelConverter {

    public JSONObject toJson(QualityLevel level) {
        try {
            return new JSONObject()
                    .put("label", level.getLabel())
                    .put("bitrate", level.getBitrate())
                    .put("width", level.getWidth())
                    .put("height", level.getHeight());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
