package com.garrotor.advert.delivery;

import android.content.Context;
import android.os.AsyncTask;

import com.garrotor.advert.configuration.AppConfiguration;
import com.garrotor.advert.util.SdkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects location samples and delivers them to the Verve server (POST verve/locations) while
 * its configuration enables delivery; the advertising id goes only with unlimited tracking.
 */
public final class DataDeliverer {

    private final Context context;
    private final JSONArray samples = new JSONArray();
    private LocationInfo location;
    private AppConfiguration configuration;
    private boolean background;
    private String sessionId;

    public DataDeliverer(Context context, LocationInfo location, AppConfiguration configuration, boolean background) {
        this.context = context.getApplicationContext();
        this.location = location;
        this.configuration = configuration;
        this.background = background;
    }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setBackground(boolean background) { this.background = background; }
    public void updateConfiguration(AppConfiguration configuration) { this.configuration = configuration; }
    public void updateLocation(LocationInfo location) { this.location = location; }

    /** Keeps a sample of the current location, under a name when one is given. */
    public synchronized void collect(String name, int requestId) {
        if (location == null || location.location == null)
            return;
        try {
            JSONObject sample = new JSONObject().put("lat", location.location.getLatitude()).put("lon", location.location.getLongitude())
                    .put("accuracy", location.location.getAccuracy()).put("time", location.location.getTime())
                    .put("session", sessionId).put("background", background).put("request", requestId).putOpt("name", name);
            if (!location.trackingLimited)
                sample.putOpt("advertisingId", location.advertisingId);
            samples.put(sample);
        } catch (Exception ignored) { }
    }

    /** Sends the current location with the kept samples; kept samples go only once sent. */
    public void deliver(int requestId) {
        if (!configuration.getDeliverSettings().isEnabled())
            return;
        collect(null, requestId);
        final String body;
        final int count;
        synchronized (this) {
            body = samples.toString();
            count = samples.length();
        }
        if (count == 0)
            return;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkUtils.postJson(context, "verve/locations", body))
                    synchronized (DataDeliverer.this) {
                        for (int i = 0; i < count; i++)
                            samples.remove(0);
                    }
            }
        });
    }

    public synchronized void release() {
        while (samples.length() > 0)
            samples.remove(0);
    }
}
