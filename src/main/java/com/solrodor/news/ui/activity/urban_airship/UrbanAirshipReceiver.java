/*
 * Treats a notification open as handled when its alert text is non-empty; only a null or empty
 * alert falls back to the base receiver's result.
 */
package com.solrodor.news.ui.activity.urban_airship;

import android.content.Context;

import com.urbanairship.AirshipReceiver;

public class UrbanAirshipReceiver extends AirshipReceiver {
    @Override
    protected boolean onNotificationOpened(Context context, AirshipReceiver.NotificationInfo message) {
        return !(message.getMessage().getAlert() == null || message.getMessage().getAlert().isEmpty()) || super.onNotificationOpened(context, message);
    }
}
