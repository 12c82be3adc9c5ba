package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Stand-in for the settings check of Play services' older location API (GoogleApiClient and
 * LocationServices.SettingsApi, com.google.android.gms:play-services-location before 21, which
 * dropped it): the members LocationDialogHandler calls. The check answers from the device's
 * location providers; resolving opens the system's location settings.
 */
public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
