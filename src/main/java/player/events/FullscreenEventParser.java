package player.events;

import model.PlayerEvent;
import model.FullscreenEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import types.FullscreenEventType;

public final class FullscreenEventParser extends EventParser<FullscreenEventType> {

    @Nullable
    @Override
    public final PlayerEvent parse(FullscreenEventType eventName, JSONObject eventData) throws JSONException {
        switch (eventName) {
            case FULLSCREEN: {
                // A missing flag is read as not fullscreen.
                boolean fullscreen = eventData.optBoolean("fullscreen", false);
                return new FullscreenEvent(getProvider(), fullscreen);
            }
            default:
                return null;
        }
    }
}
