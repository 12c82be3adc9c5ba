package com.valsalor.dvsdk.utils.gps;

import android.content.Context;
import android.provider.Settings;

public class ClientMetadata {
    private static ClientMetadata instance;
    private final Context context;
    private String advertisingId;
    private boolean limitAdTracking;

    private ClientMetadata(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientMetadata getInstance(Context context) {
        if (instance == null) instance = new ClientMetadata(context);
        return instance;
    }

    /** The advertising id when one was fetched, else the device's ANDROID_ID. */
    public String getDeviceId() {
        if (advertisingId != null) return advertisingId;
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    synchronized void setAdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
