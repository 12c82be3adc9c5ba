package com.google.android.gms.common;

import android.content.Context;

/**
 * Stands in for Google Play services' availability check (play-services-base, whose class this
 * one replaces on the class path): Play services are never there (SERVICE_MISSING), unless a test sets {@link #available}.
 */
public class GoogleApiAvailability {
    private static final int SERVICE_MISSING = 1;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    public static boolean available;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return available ? ConnectionResult.SUCCESS : SERVICE_MISSING;
    }
}
