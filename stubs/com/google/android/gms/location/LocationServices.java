package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the settings check of Play services' older location API (GoogleApiClient and
 * LocationServices.SettingsApi, com.google.android.gms:play-services-location before 21, which
 * dropped it): the members LocationDialogHandler calls. The check answers from the device's
 * location providers; resolving opens the system's location settings.
 */
public final class LocationServices {
    public static final Api API = new Api();
    public static final SettingsApi SettingsApi = new SettingsApi();
}
