package player.events;

import model.CloseEvent;
import model.OpenEvent;
import model.PlayerEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import types.LifecycleEventType;

/**
 * Open and close carry no payload fields, so the JSON is ignored.
 */
public final class LifecycleEventParser extends EventParser<LifecycleEventType> {

    @Nullable
    @Override
    public final PlayerEvent parse(LifecycleEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case OPEN:
                return new OpenEvent(getProvider());
            case CLOSE:
                return new CloseEvent(getProvider());
            default:
                return null;
        }
    }
}
