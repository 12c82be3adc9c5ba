/*
 * Converts quality events into payloads carrying the player handle, using a shared
 * QualityLevelParser for levels. Every read uses optX, so missing keys never throw here. Nulls
 * from optJSONArray and optJSONObject are passed on to the level parser unchanged. Mode and reason
 * strings are compared case-insensitively, and anything unrecognized falls back to AUTO and
 * UNKNOWN.
 */
package player.events;

import events.Event;
import payloads.VisualQualityPayload;
import payloads.LevelsChangedPayload;
import payloads.LevelsPayload;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsers.QualityLevelParser;

import eventtypes.QualityEvent;

public final class QualityEventParser extends EventParser<QualityEvent> {

    /**
     * One static instance is shared by every QualityEventParser.
     */
    private static final QualityLevelParser qualityParser = new QualityLevelParser();

    @Nullable
    @Override
    public final Event parse(QualityEvent eventName, JSONObject jsonObject) throws JSONException {
        switch (eventName) {
            case LEVELS: {
                // Yields null when "levels" is absent. currentQuality defaults to -1 here but to 0
                // for LEVELS_CHANGED.
                JSONArray levels = jsonObject.optJSONArray("levels");
                int currentQuality = jsonObject.optInt("currentQuality", -1);
                List<QualityLevel> parsedLevels = qualityParser.parseList(levels);
                return new LevelsPayload(getProvider(), parsedLevels, currentQuality);
            }
            case LEVELS_CHANGED: {
                int currentQuality = jsonObject.optInt("currentQuality", 0);
                return new LevelsChangedPayload(getProvider(), currentQuality);
            }
            case VISUAL_QUALITY: {
                // optString returns "" when "mode" is missing, so anything except "manual" in any
                // case gives AUTO. For example, "Manual" gives MANUAL and "" gives AUTO.
                VisualQualityPayload.Mode mode = jsonObject.optString("mode").equalsIgnoreCase("manual")
                        ? VisualQualityPayload.Mode.MANUAL
                        : VisualQualityPayload.Mode.AUTO;
                VisualQualityPayload.Reason reason = VisualQualityPayload.Reason.UNKNOWN;
                String reasonToString = jsonObject.optString("reason");
                // For example, "Initial Choice" gives INITIAL and "API" gives API. A missing or
                // other reason stays UNKNOWN.
                if (reasonToString.equalsIgnoreCase("initial choice")) reason = VisualQualityPayload.Reason.INITIAL;
                else if (reasonToString.equalsIgnoreCase("api")) reason = VisualQualityPayload.Reason.API;
                else if (reasonToString.equalsIgnoreCase("auto")) reason = VisualQualityPayload.Reason.AUTO;
                // Null when "level" is absent or not an object, and passed to parse as is.
                JSONObject levelObject = jsonObject.optJSONObject("level");
                QualityLevel parsedLevel = qualityParser.parse(levelObject);
                return new VisualQualityPayload(getProvider(), mode, reason, parsedLevel);
            }
            default:
                return null;
        }
    }
}
