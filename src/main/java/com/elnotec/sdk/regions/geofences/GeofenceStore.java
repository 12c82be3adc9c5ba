package com.elnotec.sdk.regions.geofences;

public class GeofenceStore {
    public static GeofenceStore instance;

    public static GeofenceStore getInstance() {
        if (instance == null) instance = new GeofenceStore();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
