package com.garrotor.advert.adattribution;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Attribution settings kept on the device (preferences AttributionSettings), which a debugging
 * host sets: whether events are shown (notification, broadcast), and what a forced reinit may use.
 */
public final class AttributionSettings {

    private static SharedPreferences settings(Context context) {
        return context.getApplicationContext().getSharedPreferences("AttributionSettings", Context.MODE_PRIVATE);
    }

    public static boolean isEventReportingEnabled(Context context) {
        return settings(context).getBoolean("event_reporting", false);
    }

    public static boolean isLocationAllowed(Context context) {
        return settings(context).getBoolean("location_allowed", false);
    }

    public static boolean isIdentifierAllowed(Context context) {
        return settings(context).getBoolean("identifier_allowed", false);
    }
}
