package com.garrotor.advert.adattribution;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** Adds and removes geofences through Play services; transitions go to GeofenceTransitionService. */
final class GeofenceClient {

    enum GeofenceOperation { ADD_LIST, REMOVE_LIST, REMOVE_ALL }

    private final Context context;
    private final GeofencingClient client;

    GeofenceClient(Context context) {
        this.context = context;
        this.client = LocationServices.getGeofencingClient(context);
    }

    @SuppressLint("MissingPermission")
    void addGeofences(List<Geofence> geofences, GeofenceCallback callback) {
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofences(geofences).build();
        report(client.addGeofences(request, SupportServiceUtils.createGeofencePendingIntent(context)), GeofenceOperation.ADD_LIST, callback);
    }

    void removeGeofences(List<Geofence> geofences, GeofenceCallback callback) {
        List<String> requestIds = new ArrayList<>(geofences.size());
        for (Geofence geofence : geofences)
            requestIds.add(geofence.getRequestId());
        report(client.removeGeofences(requestIds), GeofenceOperation.REMOVE_LIST, callback);
    }

    void removeAllGeofences(GeofenceCallback callback) {
        report(client.removeGeofences(SupportServiceUtils.createGeofencePendingIntent(context)), GeofenceOperation.REMOVE_ALL, callback);
    }

    private static void report(Task<Void> task, final GeofenceOperation operation, final GeofenceCallback callback) {
        task.addOnCompleteListener(done -> callback.onResult(operation, done.getException()));
    }
}
