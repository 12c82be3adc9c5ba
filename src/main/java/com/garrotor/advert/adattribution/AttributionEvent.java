package com.garrotor.advert.adattribution;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** An attribution event: a region or beacon entered or left, or monitoring started or ended. */
public final class AttributionEvent {

    public enum EventType {
        START, END, ENTER, EXIT;

        /** The local broadcast sent for events of this type. */
        public String getBroadcastAction(Context context) {
            return context.getPackageName() + ".ADV_ATTRIBUTION_" + name();
        }
    }

    private final EventType type;
    private final Date time;
    private TargetType targetType;
    private String identifier;
    private Double latitude;
    private Double longitude;

    public AttributionEvent(EventType type, Date time, TargetType targetType, String identifier) {
        this.type = type;
        this.time = time;
        this.targetType = targetType;
        this.identifier = identifier;
    }

    public AttributionEvent(EventType type, Date time, double latitude, double longitude) {
        this.type = type;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type.name()).put("time", time.getTime())
                .putOpt("target", targetType != null ? targetType.toString() : null).putOpt("id", identifier)
                .putOpt("lat", latitude).putOpt("lon", longitude);
    }
}
