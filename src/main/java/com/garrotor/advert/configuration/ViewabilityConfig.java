package com.garrotor.advert.configuration;

import org.json.JSONObject;

/** Which viewability vendors measure the SDK's ads, and the DV key. */
public final class ViewabilityConfig extends AppConfiguration.Settings {

    ViewabilityConfig(JSONObject json) { super(json); }

    public boolean isMoatEnabled() { return json.optBoolean("moat"); }
    public boolean isIasEnabled() { return json.optBoolean("ias"); }
    public boolean isDvEnabled() { return json.optBoolean("dv"); }
    public String getDvKey() { return json.optString("dvKey", null); }
}
