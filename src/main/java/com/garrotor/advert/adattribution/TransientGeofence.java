package com.garrotor.advert.adattribution;

/** A region the configuration marks transient: it is reported with the others but not registered with Play services. */
final class TransientGeofence extends PendingGeofence {

    TransientGeofence(String requestId, double latitude, double longitude, float radius) {
        super(requestId, latitude, longitude, radius);
    }
}
