package com.google.android.gms.common;

/** Stands in for Google Play services' ConnectionResult (play-services-base): its SUCCESS code only. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
