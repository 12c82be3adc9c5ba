package com.elnotec.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/** What the registration tells of the device. */
public class DeviceInfo {
    public static String systemVersion;
    public static String model;
    public static String device;
    public static String systemName;
    public static String carrier;
    public static String wifiMacAddress;

    public static JSONObject asJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("system_version", systemVersion);
            json.putOpt("model", model);
            json.putOpt("device", device);
            json.putOpt("system_name", systemName);
            json.putOpt("carrier", carrier);
            json.putOpt("wifi_mac_address", wifiMacAddress);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
