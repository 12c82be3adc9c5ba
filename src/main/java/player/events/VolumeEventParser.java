package player.events;

import model.MuteEvent;
import model.PlayerEvent;
import model.VolumeEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import types.VolumeEventType;

public final class VolumeEventParser extends EventParser<VolumeEventType> {

    @Nullable
    @Override
    public final PlayerEvent parse(VolumeEventType eventName, JSONObject jsonObject) throws JSONException {
        switch (eventName) {
            case VOLUME: {
                // Volume is required and throws if missing; this reads the provider field
                // directly, which returns the same value as getProvider().
                int volume = jsonObject.getInt("volume");
                return new VolumeEvent(provider, volume);
            }
            case MUTE: {
                // A missing flag is read as unmuted.
                boolean mute = jsonObject.optBoolean("mute", false);
                return new MuteEvent(this.getProvider(), mute);
            }
            default:
                return null;
        }
    }
}
