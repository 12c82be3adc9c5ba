package com.garrotor.advert.adattribution;

import android.content.Context;
import android.os.AsyncTask;

import com.garrotor.advert.util.SdkUtils;

import org.json.JSONArray;

import java.util.List;

/** Uploads attribution events to the Verve server (POST verve/events). */
final class EventUploadTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final List<AttributionEvent> events;

    EventUploadTask(Context context, List<AttributionEvent> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    protected Boolean doInBackground(String... ignored) {
        try {
            JSONArray body = new JSONArray();
            for (AttributionEvent event : events)
                body.put(event.toJson());
            return SdkUtils.postJson(context, "verve/events", body.toString());
        } catch (Exception e) {
            return false;
        }
    }
}
