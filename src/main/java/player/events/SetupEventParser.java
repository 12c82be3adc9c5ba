/*
 * Turns READY into a ReadyEvent and SETUP_ERROR into a SetupErrorEvent, each carrying the player
 * handle. Missing fields take defaults instead of throwing, and other names yield null.
 */
package player.events;

import events.Event;
import events.ReadyEvent;
import events.SetupErrorEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.SetupEventType;

public final class SetupEventParser extends EventParser<SetupEventType> {

    @Nullable
    @Override
    public final Event parse(SetupEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case READY: {
                // A missing setupTime is reported as 0.0.
                double setupTime = eventData.optDouble("setupTime", 0.0);
                return new ReadyEvent(this.getProvider(), setupTime);
            }
            case SETUP_ERROR: {
                // Defaults match the ERROR and WARNING cases in PlayerStateEventParser: "" for
                // message and -1 for code.
                String message = eventData.optString("message", "");
                int code = eventData.optInt("code", -1);
                return new SetupErrorEvent(this.getProvider(), message, code);
            }

            default:
                return null;
        }
    }
}
