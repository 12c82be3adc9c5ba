package com.garrotor.advert.adattribution;

import android.content.Context;

import com.elnotec.sdk.IBeaconScanListener;
import com.garrotor.advert.configuration.AppConfiguration.AttributionConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the attribution configuration's regions (while location may be used) and hears beacons
 * (while the identifier may be used); starting and ending the watch are logged as events.
 */
final class AttributionCollector {

    private final Context context;
    private final IBeaconScanListener beaconListener = new IBeaconScanListener() { };
    private boolean locationAllowed;
    private boolean identifierAllowed;
    private AttributionConfig config;
    private List<PendingGeofence> watched;

    AttributionCollector(Context context, boolean locationAllowed, boolean identifierAllowed, AttributionConfig config) {
        this.context = context.getApplicationContext();
        this.locationAllowed = locationAllowed;
        this.identifierAllowed = identifierAllowed;
        this.config = config;
    }

    /** (Re)registers the configured regions; the action and request id tell what asked for it. */
    void start(String action, int requestId) {
        if (!config.isEnabled() || !locationAllowed) {
            stop(true);
            return;
        }
        final List<PendingGeofence> geofences = readGeofences(config.getGeofences());
        if (geofences.isEmpty())
            return;
        SupportServiceUtils.addGeofences(context, SupportServiceUtils.toGeofences(geofences), (operation, error) -> {
            if (error == null) {
                watched = geofences;
                SupportServiceUtils.logGeofenceEvent(context, AttributionEvent.EventType.START, TargetType.REGION, SupportServiceUtils.toRequestIds(geofences), null);
            }
        });
    }

    /** Stops watching; the regions are removed from Play services when asked. */
    void stop(boolean removeGeofences) {
        final List<PendingGeofence> geofences = watched;
        watched = null;
        if (removeGeofences && geofences != null)
            SupportServiceUtils.removeAllGeofences(context, (operation, error) ->
                    SupportServiceUtils.logGeofenceEvent(context, AttributionEvent.EventType.END, TargetType.REGION, SupportServiceUtils.toRequestIds(geofences), null));
    }

    void update(AttributionConfig config, int requestId) {
        this.config = config;
        start(null, requestId);
    }

    void reconfigure(boolean locationAllowed, boolean identifierAllowed, AttributionConfig config, int requestId) {
        this.locationAllowed = locationAllowed;
        this.identifierAllowed = identifierAllowed;
        update(config, requestId);
    }

    IBeaconScanListener getBeaconListener() {
        return identifierAllowed ? beaconListener : null;
    }

    private static List<PendingGeofence> readGeofences(JSONArray array) {
        List<PendingGeofence> geofences = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null)
                continue;
            String id = item.optString("id");
            double lat = item.optDouble("lat"), lon = item.optDouble("lon");
            float radius = (float) item.optDouble("radius", 100);
            geofences.add(item.optBoolean("transient") ? new TransientGeofence(id, lat, lon, radius) : new PendingGeofence(id, lat, lon, radius));
        }
        return geofences;
    }
}
