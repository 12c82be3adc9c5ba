package com.garrotor.advert.delivery;

import android.location.Location;

/** A device location (null when none is known) with the advertising id and whether ad tracking is limited. */
public final class LocationInfo {

    public final Location location;
    public final String advertisingId;
    public final boolean trackingLimited;

    public LocationInfo(Location location, String advertisingId, boolean trackingLimited) {
        this.location = location;
        this.advertisingId = advertisingId;
        this.trackingLimited = trackingLimited;
    }

    @Override
    public String toString() {
        String where = location == null ? "none" : location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy() + "@" + location.getTime();
        return where + ";" + advertisingId + ";" + trackingLimited;
    }
}
