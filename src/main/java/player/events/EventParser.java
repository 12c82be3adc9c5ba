/*
 * Base class for parsers that turn the JSON data of one enum event type into an Event, returning
 * null for names a subclass does not handle. Subclasses read provider into every Event they build,
 * so setProvider must run before parse.
 */
package player.events;

import events.Event;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import playertypes.PlayerHandle;

import eventtypes.EventType;

public abstract class EventParser<T extends Enum<T> & EventType> {
    protected PlayerHandle provider;

    @Nullable
    public abstract Event parse(T eventType, JSONObject eventData) throws JSONException;

    public final PlayerHandle getProvider() {
        return provider;
    }

    public final void setProvider(PlayerHandle provider) {
        this.provider = provider;
    }
}
