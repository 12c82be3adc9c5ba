/*
 * Maps OPEN to OpenPayload and CLOSE to ClosePayload. Each carries only the player handle, and any
 * other name yields null.
 */
package player.events;

import payloads.ClosePayload;
import payloads.OpenPayload;
import events.Event;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import eventtypes.OpenCloseEvent;

public final class LifecycleEventParser extends EventParser<OpenCloseEvent> {

    @Nullable
    @Override
    public final Event parse(OpenCloseEvent eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case OPEN:
                return new OpenPayload(getProvider());
            case CLOSE:
                return new ClosePayload(getProvider());
            default:
                return null;
        }
    }
}
