package com.elnotec.sdk.api;

import android.location.Location;

/** Keeps the last location that the updates gave. */
public class LocationReporter {
    public static LocationReporter instance;
    public Location lastLocation;

    public static LocationReporter getInstance() {
        if (instance == null) instance = new LocationReporter();
        return instance;
    }
}
