package com.garrotor.advert;

import android.location.Location;
import android.net.Uri;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The targeting of one ad request, sent to the Verve server as query parameters.
 */
public class AdRequest {

    private static final List<String> RESERVED_KEYS = Arrays.asList("b", "c", "dbi", "pm", "ui", "ip", "pos", "zip", "lat", "long", "lmt", "size");

    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public void setCategory(Category category) {
        parameters.put("c", String.valueOf(category.getId()));
    }

    public void setDisplayBlockId(int displayBlockId) {
        parameters.put("dbi", String.valueOf(displayBlockId));
    }

    public void setPartnerModuleId(String partnerModuleId) {
        parameters.put("pm", partnerModuleId);
    }

    public void setDguid(String dguid) {
        parameters.put("ui", dguid);
    }

    public void setDeviceIp(String deviceIp) {
        parameters.put("ip", deviceIp);
    }

    public void setExtraInfoParams(Map<String, String> extraInfoParams) {
        parameters.putAll(extraInfoParams);
    }

    public void setPosition(AdPosition position) {
        parameters.put("pos", String.valueOf(position.ordinal()));
    }

    public void setPostal(String postal) {
        parameters.put("zip", postal);
    }

    public void setLocation(Location location) {
        parameters.put("lat", String.valueOf(location.getLatitude()));
        parameters.put("long", String.valueOf(location.getLongitude()));
    }

    public void setLimitUserTrackingEnabled(boolean limitUserTrackingEnabled) {
        parameters.put("lmt", limitUserTrackingEnabled ? "1" : "0");
    }

    public boolean addCustomParameter(String key, String value) {
        if (!isValidCustomKey(key)) return false;
        parameters.put(key, value);
        return true;
    }

    public static boolean isValidCustomKey(String key) {
        return key != null && !RESERVED_KEYS.contains(key);
    }

    public static AdPosition adPositionFromInt(int position) {
        return AdPosition.values()[position];
    }

    void appendTo(Uri.Builder url) {
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            url.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
    }
}
