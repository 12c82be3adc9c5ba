package com.garrotor.advert.adattribution;

/** Hears how a geofence operation ended: a null error is success. */
interface GeofenceCallback {
    void onResult(GeofenceClient.GeofenceOperation operation, Exception error);
}
