package player.events;

import model.PlayerEvent;
import model.VisualQualityEvent;
import model.LevelsChangedEvent;
import model.LevelsEvent;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsers.QualityLevelParser;

import types.QualityEventType;

public final class QualityEventParser extends EventParser<QualityEventType> {

    private static final QualityLevelParser qualityParser = new QualityLevelParser();

    @Nullable
    @Override
    public final PlayerEvent parse(QualityEventType eventName, JSONObject jsonObject) throws JSONException {
        switch (eventName) {
            case LEVELS: {
                // A missing "levels" array is passed on as null to the list parser; current
                // quality defaults to -1 here.
                JSONArray levels = jsonObject.optJSONArray("levels");
                int currentQuality = jsonObject.optInt("currentQuality", -1);
                List<QualityLevel> parsedLevels = qualityParser.parseList(levels);
                return new LevelsEvent(getProvider(), parsedLevels, currentQuality);
            }
            case LEVELS_CHANGED: {
                // Here a missing current quality defaults to 0, not -1 as for the levels event.
                int currentQuality = jsonObject.optInt("currentQuality", 0);
                return new LevelsChangedEvent(getProvider(), currentQuality);
            }
            case VISUAL_QUALITY: {
                // Any mode other than "manual", including a missing one, counts as automatic.
                VisualQualityEvent.Mode mode = jsonObject.optString("mode").equalsIgnoreCase("manual")
                        ? VisualQualityEvent.Mode.MANUAL
                        : VisualQualityEvent.Mode.AUTO;
                VisualQualityEvent.Reason reason = VisualQualityEvent.Reason.UNKNOWN;
                String reasonToString = jsonObject.optString("reason");
                // Reason strings are matched case-insensitively; anything else, including an empty
                // string, stays UNKNOWN.
                if (reasonToString.equalsIgnoreCase("initial choice")) reason = VisualQualityEvent.Reason.INITIAL;
                else if (reasonToString.equalsIgnoreCase("api")) reason = VisualQualityEvent.Reason.API;
                else if (reasonToString.equalsIgnoreCase("auto")) reason = VisualQualityEvent.Reason.AUTO;
                JSONObject levelObject = jsonObject.optJSONObject("level");
                // A missing "level" object reaches the parser as null.
                QualityLevel parsedLevel = qualityParser.parse(levelObject);
                return new VisualQualityEvent(getProvider(), mode, reason, parsedLevel);
            }
            default:
                return null;
        }
    }
}
