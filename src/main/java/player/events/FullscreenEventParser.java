/*
 * Turns a FULLSCREEN event into a FullscreenPayload carrying the player handle. Every other
 * fullscreen event name yields null.
 */
package player.events;

import events.Event;
import payloads.FullscreenPayload;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.FullscreenEvent;

public final class FullscreenEventParser extends EventParser<FullscreenEvent> {

    @Nullable
    @Override
    public final Event parse(FullscreenEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case FULLSCREEN: {
                // A missing key reads as false, so an empty JSON object reports fullscreen as off.
                boolean fullscreen = eventData.optBoolean("fullscreen", false);
                return new FullscreenPayload(getProvider(), fullscreen);
            }
            default:
                return null;
        }
    }
}
