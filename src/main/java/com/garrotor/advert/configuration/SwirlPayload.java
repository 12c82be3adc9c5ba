package com.garrotor.advert.configuration;

import org.json.JSONObject;

/** The Swirl beacon network's payload, which the swirl collector reports with. */
public final class SwirlPayload extends AppConfiguration.Settings {

    SwirlPayload(JSONObject json) { super(json); }

    public String getPayload() { return json.optString("payload", null); }
}
