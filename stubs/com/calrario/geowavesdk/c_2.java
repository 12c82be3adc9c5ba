package com.calrario.geowavesdk;

/**
 * Stands in for the GeoWave SDK's facade (its shortened name, as the app calls it; the SDK is not
 * served): it is told whether the reader gave the location permission, and keeps that.
 */
public final class c_2 {
    private static Boolean locationGranted;

    private c_2() {
    }

    /** The location permission was granted. */
    public static void a() {
        locationGranted = true;
    }

    /** The location permission was refused. */
    public static void b() {
        locationGranted = false;
    }

    public static Boolean locationGranted() {
        return locationGranted;
    }
}
