package com.elnotec.sdk.config;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;

import com.elnotec.sdk.tracking.BroadcastMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's and the app's state at registration. */
public class StateInfo {
    public static JSONObject deviceState() throws JSONException {
        Intent battery = BroadcastMonitor.getInstance().battery;
        JSONObject json = new JSONObject();
        if (battery != null) {
            json.put("battery_level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        }
        return json;
    }

    public static JSONObject applicationState() throws JSONException {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return new JSONObject().put("foreground", info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }
}
