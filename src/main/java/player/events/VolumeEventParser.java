/*
 * Converts VOLUME and MUTE events into payloads carrying the player handle. Other names yield
 * null.
 */
package player.events;

import payloads.MutePayload;
import events.Event;
import payloads.VolumePayload;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.VolumeEvent;

public final class VolumeEventParser extends EventParser<VolumeEvent> {

    @Nullable
    @Override
    public final Event parse(VolumeEvent eventName, JSONObject jsonObject) throws JSONException {
        switch (eventName) {
            case VOLUME: {
                // Required: getInt throws when "volume" is missing or not numeric, with no
                // default.
                int volume = jsonObject.getInt("volume");
                // Reads the protected field directly. getProvider is final and returns this same
                // field, so the result is identical.
                return new VolumePayload(provider, volume);
            }
            case MUTE: {
                // A missing "mute" reads as false.
                boolean mute = jsonObject.optBoolean("mute", false);
                return new MutePayload(this.getProvider(), mute);
            }
            default:
                return null;
        }
    }
}
