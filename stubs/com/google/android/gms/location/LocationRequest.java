package com.google.android.gms.location;

/**
 * Stand-in for the settings check of Play services' older location API (GoogleApiClient and
 * LocationServices.SettingsApi, com.google.android.gms:play-services-location before 21, which
 * dropped it): the members LocationDialogHandler calls. The check answers from the device's
 * location providers; resolving opens the system's location settings.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_LOW_POWER = 104;

    int priority = PRIORITY_LOW_POWER;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
