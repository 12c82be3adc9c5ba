package com.garrotor.advert.adattribution;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.garrotor.advert.configuration.SwirlPayload;
import com.garrotor.advert.delivery.LocationInfo;
import com.garrotor.advert.util.SdkUtils;

import org.json.JSONObject;

/**
 * Reports the Swirl beacon network's payload with the partner keyword to the Verve server (POST
 * verve/swirl), with the location where it may be used; paused while Bluetooth is off.
 */
final class SwirlCollector {

    private String partnerKeyword;
    private LocationInfo location;
    private boolean paused;
    private boolean stopped;

    /** Swirl needs Bluetooth LE. */
    static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    SwirlCollector(Context context, LocationInfo location, String partnerKeyword) {
        this.location = location;
        this.partnerKeyword = partnerKeyword;
    }

    void start(Application application, SwirlPayload payload, LocationInfo location, String partnerKeyword) {
        this.location = location;
        this.partnerKeyword = partnerKeyword;
        stopped = false;
        if (payload.isEnabled())
            report(application, payload.getPayload(), location);
    }

    /** Without location: the payload only. */
    void startLimited(Application application, SwirlPayload payload) {
        stopped = false;
        location = null;
        if (payload.isEnabled())
            report(application, payload.getPayload(), null);
    }

    void trigger(Application application, SwirlPayload payload, LocationInfo location) {
        this.location = location;
        if (payload.isEnabled())
            report(application, payload.getPayload(), location);
    }

    void resume(Context context, String payload) {
        paused = false;
        report(context, payload, location);
    }

    void pause(Context context) {
        paused = true;
    }

    void stop(Application application) {
        stopped = true;
    }

    private void report(final Context context, String payload, LocationInfo location) {
        if (paused || stopped || payload == null)
            return;
        try {
            final JSONObject body = new JSONObject().put("keyword", partnerKeyword).put("payload", payload);
            if (location != null && location.location != null)
                body.put("lat", location.location.getLatitude()).put("lon", location.location.getLongitude());
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> SdkUtils.postJson(context.getApplicationContext(), "verve/swirl", body.toString()));
        } catch (Exception ignored) { }
    }
}
