/*
 * Caches the device's last known GPS location in static fields shared by every instance. It
 * refreshes the value at most once per configured number of minutes, and only when fine-location
 * permission is granted. getLocation returns the cached value, which is null until a refresh reads
 * the GPS provider.
 */
package com.valsalor.dvsdk.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import androidx.core.content.ContextCompat;

import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.utils.LogsDispatcher;

/**
 * Managed the location service implementation.
 *
 */
public class LocationService {

    /**
     * One minute in milliseconds, to compare against currentTimeMillis.
     */
    private static final long MINUTE = 60 * 1000;
    private static Location location = null;
    /**
     * Zero at start, so the first call always passes the time check.
     */
    private static long locationTimeReceived = 0L;
    private final LogsDispatcher logsDispatcher;

    LocationService(LogsDispatcher logsDispatcher) {
        this.logsDispatcher = logsDispatcher;
    }

    public static Location getLocation() {
        return location;
    }

    @SuppressLint("MissingPermission")
    void refreshLocation(Context context, int locationMinimumRefreshTime) {

        // Minimum refresh wait time. It should not be lower than five.
        if (locationMinimumRefreshTime < 5) {
            // A configured value of 2, for example, is raised to 5 minutes.
            locationMinimumRefreshTime = 5;
        }
        // Refresh only when the configured minimum time has passed since the last location.
        if (LocationService.locationTimeReceived +
                (locationMinimumRefreshTime * LocationService.MINUTE) <
                System.currentTimeMillis()) {
            // Without permission the method returns silently and keeps the old timestamp, so each
            // later call checks again.
            if (ContextCompat.checkSelfPermission(
                    context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try {
                LocationManager locationManager = (LocationManager)
                        context.getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider is read; if it is disabled the timestamp is kept, so the
                // next call tries again at once.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    // Stamping the time starts the wait: with a 10-minute minimum and a read at
                    // time T, the next read happens on the first call after T plus 600000 ms.
                    locationTimeReceived = System.currentTimeMillis();
                }
            } catch (Exception e) {
                // Any exception is logged at error level and swallowed, so refreshLocation never
                // throws to its caller.
                logsDispatcher.dispatchMessage(e.getMessage(), LogLevel.ERROR);
                e.printStackTrace();
            }
        }
    }
}
