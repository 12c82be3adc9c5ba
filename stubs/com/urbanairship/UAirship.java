package com.urbanairship;

import com.urbanairship.push.PushManager;

/**
 * Stands in for Urban Airship's UAirship (the SDK is not served): its push manager, which has no
 * channel as nothing registers with the service.
 */
public class UAirship {
    private static final UAirship SHARED = new UAirship();
    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return SHARED;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
