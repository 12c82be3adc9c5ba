package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

/**
 * Stands in for Play services' InstanceID (not served): Play services are never available here,
 * so a token request fails as it would without them.
 */
public class InstanceID {
    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
