package com.garrotor.advert.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;

/** The location permissions the SDK works with. */
public final class PermissionChecks {

    public static boolean hasFineLocation(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCoarseLocation(Context context) {
        return granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasLocationPermission(Context context) {
        return hasFineLocation(context) || hasCoarseLocation(context);
    }

    /** Whether the host app declares fine location, so it may be asked for. */
    public static boolean canRequestFine(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A service shows no permission prompt: the request is answered, under its code, with what the
     * system holds for the permission (broadcast RequestPermissionActivity.Broadcast), as the
     * support service's receiver expects.
     */
    public static void requestPermission(Context context, PermissionType type, int requestCode) {
        Intent result = new Intent("RequestPermissionActivity.Broadcast")
                .putExtra("RequestPermissionActivity.BroadCast.RequestCode", requestCode)
                .putExtra("RequestPermissionActivity.BroadCast.Result", granted(context, type.permission));
        LocalBroadcastManager.getInstance(context).sendBroadcast(result);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
