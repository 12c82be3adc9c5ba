package player.events;

import model.PlayerEvent;
import model.SeekEvent;
import model.SeekedEvent;
import model.TimeEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import types.SeekEventType;

public final class SeekEventParser extends EventParser<SeekEventType> {

    @Nullable
    @Override
    public final PlayerEvent parse(SeekEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case TIME: {
                // Missing positions, offsets and durations all become 0.0, so a zero value cannot
                // be told apart from an absent field.
                double position = eventData.optDouble("position", 0.0);
                double duration = eventData.optDouble("duration", 0.0);
                return new TimeEvent(this.getProvider(), position, duration);
            }
            case SEEK: {
                double position = eventData.optDouble("position", 0.0);
                double offset = eventData.optDouble("offset", 0.0);
                return new SeekEvent(this.getProvider(), position, offset);
            }
            case SEEKED: {
                double position = eventData.optDouble("position", 0.0);
                return new SeekedEvent(this.getProvider(), position);
            }
            default:
                return null;
        }
    }
}
