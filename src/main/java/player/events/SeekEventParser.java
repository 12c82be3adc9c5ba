/*
 * Converts TIME, SEEK and SEEKED events into payloads of doubles carrying the player handle. Every
 * field is read with optDouble and defaults to 0.0, so a missing key never throws. Other names
 * yield null.
 */
package player.events;

import events.Event;
import payloads.SeekPayload;
import payloads.SeekedPayload;
import payloads.TimePayload;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.SeekEvent;

public final class SeekEventParser extends EventParser<SeekEvent> {

    @Nullable
    @Override
    public final Event parse(SeekEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case TIME: {
                // For example, a TIME event with an empty object reports position 0.0 and duration
                // 0.0.
                double position = eventData.optDouble("position", 0.0);
                double duration = eventData.optDouble("duration", 0.0);
                return new TimePayload(this.getProvider(), position, duration);
            }
            case SEEK: {
                double position = eventData.optDouble("position", 0.0);
                // A SEEK without "offset" reports 0.0 for it.
                double offset = eventData.optDouble("offset", 0.0);
                return new SeekPayload(this.getProvider(), position, offset);
            }
            case SEEKED: {
                double position = eventData.optDouble("position", 0.0);
                return new SeekedPayload(this.getProvider(), position);
            }
            default:
                return null;
        }
    }
}
