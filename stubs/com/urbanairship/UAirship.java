package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

/**
 * Stands in for Urban Airship's UAirship (the SDK is not served): take-off keeps the options, and its
 * push manager has no channel, as nothing registers with the service.
 */
public class UAirship {
    private static UAirship shared = new UAirship(null);
    private final PushManager pushManager = new PushManager();
    private final AirshipConfigOptions options;

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    public static void takeOff(Application application, AirshipConfigOptions options) {
        shared = new UAirship(options);
    }

    public static UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
