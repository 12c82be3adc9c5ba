package com.google.android.gms.location;

/**
 * Stand-in for the settings check of Play services' older location API (GoogleApiClient and
 * LocationServices.SettingsApi, com.google.android.gms:play-services-location before 21, which
 * dropped it): the members LocationDialogHandler calls. The check answers from the device's
 * location providers; resolving opens the system's location settings.
 */
public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
