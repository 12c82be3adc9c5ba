package com.garrotor.advert.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The location permissions the app holds.
 */
public class PermissionChecks {

    public static boolean hasFineLocation(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
