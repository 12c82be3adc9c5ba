package com.garrotor.advert.adattribution;

import com.google.android.gms.location.Geofence;

/** A region from the attribution configuration, to be watched through Play services. */
class PendingGeofence {

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;

    PendingGeofence(String requestId, double latitude, double longitude, float radius) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    String getRequestId() {
        return requestId;
    }

    Geofence toGeofence() {
        return new Geofence.Builder().setRequestId(requestId).setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
    }
}
