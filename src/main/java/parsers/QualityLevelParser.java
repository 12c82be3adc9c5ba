package parsers;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the web player's quality levels (as converters.QualityLevelConverter writes them).
 */
public final class QualityLevelParser {

    public QualityLevel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new QualityLevel(json.optString("label"), json.optInt("bitrate"), json.optInt("width"), json.optInt("height"));
    }

    public List<QualityLevel> parseList(JSONArray json) {
        List<QualityLevel> levels = new ArrayList<>();
        for (int i = 0; json != null && i < json.length(); i++) {
            levels.add(parse(json.optJSONObject(i)));
        }
        return levels;
    }
}
