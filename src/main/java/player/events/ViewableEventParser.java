package player.events;

import model.PlayerEvent;
import model.ViewableEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import types.ViewableEventType;

public final class ViewableEventParser extends EventParser<ViewableEventType> {

    @Nullable
    @Override
    public final PlayerEvent parse(ViewableEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case VIEWABLE: {
                // Viewability arrives as a number; only a positive value counts as viewable, and a
                // missing field means not viewable.
                boolean viewable = eventData.optInt("viewable", 0) > 0;
                return new ViewableEvent(this.getProvider(), viewable);
            }
            default:
                return null;
        }
    }
}
