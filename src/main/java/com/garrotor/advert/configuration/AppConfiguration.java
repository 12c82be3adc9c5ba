package com.garrotor.advert.configuration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The support service's configuration, as the Verve server hands it out (JSON, one object per
 * section); a missing section or field takes its default (off).
 */
public final class AppConfiguration {

    private final JSONObject json;

    public AppConfiguration(JSONObject json) {
        this.json = json;
    }

    private JSONObject section(String name) {
        JSONObject section = json.optJSONObject(name);
        return section != null ? section : new JSONObject();
    }

    public Settings getGlobalSettings() { return new Settings(section("global")); }
    public Settings getDeviceSettings() { return new Settings(section("device")); }
    public Settings getProcessSettings() { return new Settings(section("process")); }
    public Settings getHeadingSettings() { return new Settings(section("heading")); }
    public BatterySettings getBatterySettings() { return new BatterySettings(section("battery")); }
    public LocationSettings getLocationSettings() { return new LocationSettings(section("location")); }
    public DeliverSettings getDeliverSettings() { return new DeliverSettings(section("deliver")); }
    public RequestSettings getRequestSettings() { return new RequestSettings(section("request")); }
    public AttributionConfig getAttributionConfig() { return new AttributionConfig(section("attribution")); }
    public ReportSettings getReportSettings() { return new ReportSettings(section("report")); }
    public ViewabilityConfig getViewabilitySettings() { return new ViewabilityConfig(section("viewability")); }
    public SwirlPayload getSwirlPayload() { return new SwirlPayload(section("swirl")); }
    public BeaconConfig getBeaconSettings() { return new BeaconConfig(section("beacon")); }

    /** Null when the configuration sets no log level. */
    public LogSettings getLogSettings() {
        return json.has("log") ? new LogSettings(section("log")) : null;
    }

    /** A section that can be switched on. */
    public static class Settings {
        protected final JSONObject json;

        Settings(JSONObject json) {
            this.json = json;
        }

        public boolean isEnabled() { return json.optBoolean("enabled"); }
    }

    public static final class BatterySettings extends Settings {
        BatterySettings(JSONObject json) { super(json); }
        /** Whether location collection may run while the app is in the background. */
        public boolean isActive() { return json.optBoolean("active"); }
    }

    public static final class LocationSettings extends Settings {
        LocationSettings(JSONObject json) { super(json); }
        /** Metres; -1 sets no limit. */
        public int getAccuracyLimit() { return json.optInt("accuracyLimit", -1); }
    }

    public static final class DeliverSettings extends Settings {
        DeliverSettings(JSONObject json) { super(json); }
        public boolean isProxyEnabled() { return json.optBoolean("proxy"); }
    }

    public static final class RequestSettings extends Settings {
        RequestSettings(JSONObject json) { super(json); }
        /** Milliseconds until the configuration is fetched again; a day unless given. */
        public long getRequestInterval() { return json.optLong("interval", 86400000); }
    }

    public static final class AttributionConfig extends Settings {
        AttributionConfig(JSONObject json) { super(json); }
        public boolean isLocationAllowed() { return json.optBoolean("location"); }
        public boolean isIdentifierAllowed() { return json.optBoolean("identifier"); }
        /** The regions to watch: objects with id, lat, lon and radius (metres). */
        public JSONArray getGeofences() {
            JSONArray geofences = json.optJSONArray("geofences");
            return geofences != null ? geofences : new JSONArray();
        }
    }

    public static final class ReportSettings extends Settings {
        ReportSettings(JSONObject json) { super(json); }
        public boolean isJsExceptionEnabled() { return json.optBoolean("jsException"); }
        public String getJsReportUrl() { return json.optString("jsReportUrl", null); }
    }

    public static final class LogSettings extends Settings {
        LogSettings(JSONObject json) { super(json); }
        public int getLogLevel() { return json.optInt("level"); }
    }
}
