/*
 * Turns a VIEWABLE event into a ViewablePayload carrying the player handle. Every other name
 * yields null.
 */
package player.events;

import events.Event;
import payloads.ViewablePayload;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.ViewabilityEvent;

public final class ViewableEventParser extends EventParser<ViewabilityEvent> {

    @Nullable
    @Override
    public final Event parse(ViewabilityEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case VIEWABLE: {
                // "viewable" is read as an integer, and only a positive value counts. For example,
                // 1 gives true, while 0, a negative number or a missing key gives false.
                boolean viewable = eventData.optInt("viewable", 0) > 0;
                return new ViewablePayload(this.getProvider(), viewable);
            }
            default:
                return null;
        }
    }
}
