package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Bounds and device info as JSON. */
public final class JsonUtil {

    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException ignored) {
        }
        return bounds;
    }

    public static void addDeviceInfo(JSONObject json, JSONObject deviceInfo) {
        try {
            json.put("deviceInfo", deviceInfo);
        } catch (JSONException ignored) {
        }
    }
}
