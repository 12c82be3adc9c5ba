package player.events;

import model.PlayerEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import playback.EventProvider;

import types.EventType;

/**
 * Base for parsers that turn one JSON payload of a known event type into a player event; the
 * provider set here is attached to every event produced.
 */
public abstract class EventParser<T extends Enum<T> & EventType> {
    protected EventProvider provider;

    /**
     * Returns null for event types the subclass does not handle, so callers must skip null
     * results.
     */
    @Nullable
    public abstract PlayerEvent parse(T eventType, JSONObject eventData) throws JSONException;

    public final EventProvider getProvider() {
        return provider;
    }

    public final void setProvider(EventProvider provider) {
        this.provider = provider;
    }
}
