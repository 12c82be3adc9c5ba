package com.garrotor.advert.configuration;

import org.json.JSONObject;

/** Beacon scanning through the ELNOTEC engine: whether it runs, and the engine's app id. */
public final class BeaconConfig extends AppConfiguration.Settings {

    BeaconConfig(JSONObject json) { super(json); }

    public String getAppId() { return json.optString("appId", null); }
}
