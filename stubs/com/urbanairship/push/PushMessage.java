package com.urbanairship.push;

import android.os.Bundle;

/**
 * Stands in for Urban Airship's push message: its alert text from the push's extras.
 */
public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    private final Bundle extras;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getAlert() {
        return extras.getString(EXTRA_ALERT);
    }
}
