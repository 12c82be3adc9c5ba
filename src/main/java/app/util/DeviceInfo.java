package app.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's maker and model and the OS version, as JSON. */
public final class DeviceInfo {

    public static JSONObject collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
            info.put("osVersion", Integer.toString(Build.VERSION.SDK_INT));
            info.put("os", "Android");
        } catch (JSONException ignored) {
        }
        return info;
    }
}
