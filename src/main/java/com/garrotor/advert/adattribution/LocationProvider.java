package com.garrotor.advert.adattribution;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.garrotor.advert.delivery.LocationInfo;
import com.garrotor.advert.permissions.PermissionChecks;

/**
 * The device's last known location (where location may be read) with the system's advertising
 * id and limit-ad-tracking setting.
 */
public final class LocationProvider {

    public interface LocationCallback {
        void onLocationResult(@NonNull LocationInfo location);
    }

    /** Answers on the main thread. */
    public void requestLocation(final Context context, final LocationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLocationResult(getLastLocation(context));
            }
        });
    }

    @SuppressWarnings("MissingPermission")
    public static LocationInfo getLastLocation(Context context) {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && PermissionChecks.hasLocationPermission(context)) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        }
        String advertisingId = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        boolean limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        return new LocationInfo(best, advertisingId, limited);
    }
}
