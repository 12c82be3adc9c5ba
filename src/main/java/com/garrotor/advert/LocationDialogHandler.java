/*
 * Checks through Google Play Services whether the device location settings meet a location request
 * and, if the user can fix them, starts the system resolution dialog on the given Activity. The
 * callback is kept in a field that the connection-failure listener and the settings result
 * callback read later, so a new call replaces the callback that an earlier pending check will
 * report to. Results arrive asynchronously after the client connects, and the client is
 * disconnected once a settings result has been handled.
 */
package com.garrotor.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.garrotor.advert.permissions.PermissionChecks;

public class LocationDialogHandler {

    private LocationDialogCallback callback;
    /**
     * Set just before the first resolution dialog starts; once true, later RESOLUTION_REQUIRED
     * results on this instance start no dialog.
     */
    private boolean requestPending = false;

    public enum LocationDialogResult {
        SETTINGS_REQUEST_MADE,
        SETTINGS_ERROR
    }

    public void showLocationDialog(final Context context, LocationDialogCallback callback) {

        // The error is reported before, not instead of, the settings request made below.
        if (!(context instanceof Activity) && callback != null) {

            callback.locationDialogResult(LocationDialogResult.SETTINGS_ERROR);
        }

        requestLocationSettings(context, callback);
    }

    private void requestLocationSettings(final Context context, LocationDialogCallback newCallback) {

        callback = newCallback;

        // Connection callbacks; nothing to do on connect or suspend
        GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {}

            @Override
            public void onConnectionSuspended(int status) {}
        };

        // Reports a failed connection as a settings error
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                if (callback != null) {

                    callback.locationDialogResult(LocationDialogResult.SETTINGS_ERROR);
                }
            }
        };

        GoogleApiClient apiClient = null;
        boolean isApiClientConnected = false;
        try {

            apiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(connectionListener).addOnConnectionFailedListener(connectionFailedListener).build();
            apiClient.connect();
            // connect() is asynchronous, so this only records that the call did not throw; any
            // failure while building or connecting returns early with no callback.
            isApiClientConnected = true;

        } catch (Throwable e) {

        }

        if (apiClient == null || !isApiClientConnected) {

            return;
        }
        final GoogleApiClient settingsClient = apiClient;

        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy is asked for only with fine location permission; otherwise low power.
        if (PermissionChecks.hasFineLocation(context)) {
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } else {
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        }

        LocationSettingsRequest.Builder settingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequestBuilder.build());
        // The raw ResultCallback is cast back to LocationSettingsResult, which is what
        // checkLocationSettings delivers.
        result.setResultCallback(new ResultCallback() {

            @Override
            public void onResult(Result result) {

                this.handleResult((LocationSettingsResult)result);
                // Disconnecting after handling keeps the client alive through the whole settings
                // check.
                settingsClient.disconnect();
            }

            public void handleResult(LocationSettingsResult result) {

                Status status = result.getStatus();
                // Only two codes are handled; SUCCESS and any other status report nothing to the
                // callback.
                switch(status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult()
                            if (requestPending == false) {

                                if (callback != null) {

                                    // SETTINGS_REQUEST_MADE is sent before the dialog is started,
                                    // so the caller hears of it even if starting then throws.
                                    callback.locationDialogResult(LocationDialogResult.SETTINGS_REQUEST_MADE);
                                }

                                requestPending = true;
                                // The cast needs an Activity context; an exception here is
                                // swallowed by the catch below.
                                status.startResolutionForResult((Activity)context, 909090);

                            }
                        } catch (Exception e) {}

                        break;

                    // The settings cannot be changed through a dialog, so this is reported as an
                    // error.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        if (callback != null) {

                            callback.locationDialogResult(LocationDialogResult.SETTINGS_ERROR);
                        }

                        break;
                }
            }

        });
    }
}
