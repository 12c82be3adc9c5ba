package com.urbanairship.push;

/**
 * Stands in for Urban Airship's PushManager (the SDK is not served): no channel is registered.
 */
public class PushManager {
    public String getChannelId() {
        return null;
    }
}
