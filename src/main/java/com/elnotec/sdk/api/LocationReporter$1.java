package com.elnotec.sdk.api;

import android.location.Location;
import android.location.LocationListener;

/** Hands each opportunistic location to its reporter. */
public class LocationReporter$1 implements LocationListener {
    private final LocationReporter reporter;

    public LocationReporter$1(LocationReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onLocationChanged(Location location) {
        reporter.lastLocation = location;
    }
}
