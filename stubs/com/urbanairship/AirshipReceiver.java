package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.push.PushMessage;

/**
 * Stands in for Urban Airship's push receiver (the SDK is not served): an opened notification
 * (action {@link #ACTION_NOTIFICATION_OPENED}, the push's extras) goes to
 * {@link #onNotificationOpened}, which by default leaves it to the SDK (answers false).
 */
public class AirshipReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onNotificationOpened(context, new NotificationInfo(new PushMessage(extras == null ? new Bundle() : extras)));
        }
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    public static class NotificationInfo {
        private final PushMessage message;

        NotificationInfo(PushMessage message) {
            this.message = message;
        }

        public PushMessage getMessage() {
            return message;
        }
    }
}
