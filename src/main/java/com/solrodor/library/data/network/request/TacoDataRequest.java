/*
 * Fetches one taco's content as a conditional GET and stores the body on disk instead of handing
 * it to a listener. The stored ETag goes out as If-None-Match. A 304 returns the taco unchanged
 * and tells TacoDataRequestManager the request is done. A new body is read through the base
 * class's gzip handling and written to TacoRequestDiskCache under the taco key, then a
 * TacoMetadataJob is queued for that key. Errors reaching the error listener carry the taco key
 * through the nested Error type.
 */
package com.solrodor.library.data.network.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.birbit.android.jobqueue.Params;
import com.solrodor.library.AppDebug;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.data.jobs.TacoMetadataJob;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.manager.TacoSelectionManager;

import app.logging.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class TacoDataRequest extends GzipSupportedRequest<Taco> {
    public static final String TAG = TacoDataRequest.class.getSimpleName();

    private Taco taco;

    public TacoDataRequest(Taco taco, Response.Listener<Taco> listener, Response.ErrorListener errorListener) {
        super(Method.GET, taco.getFormattedUrl(), listener, errorListener);
        this.taco = taco;
    }

    @Override
    public Priority getPriority() {
        // The top stories container goes ahead of other queued requests; every other taco is
        // NORMAL.
        if (TacoHelper.TOP_STORIES_CONTAINER_KEY.equalsIgnoreCase(taco.getKey())) {
            return Priority.IMMEDIATE;
        } else {
            return Priority.NORMAL;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Added to the map returned by the base class, so its other headers are kept.
        headers.put("If-None-Match", taco.getETag());
        return headers;
    }

    @Override
    boolean isGzipRequest() {
        return true;
    }

    @Override
    protected Response<Taco> parseNetworkResponse(final NetworkResponse response) {

        // On a 304 there is no new body to store, so no metadata job is queued either.
        if (response.notModified) {
            AppLogger.debug("Nop, nothing changed: %s", taco.getKey());
            // The manager receives a new empty taco with the same key, not this request's taco.
            notifyRequestDone();

            return Response.success(taco, HttpHeaderParser.parseCacheHeaders(response));
        } else if (response.data == null || response.data.length == 0) {
            return notifyError("Empty response.");
        }


        InputStream inputStream;
        try {
            inputStream = getInputStream(response);
        } catch (IOException e) {
            e.printStackTrace();
            return notifyError("Could not read response.");
        }

        String tacoKey = taco.getKey();

        try {
            // Replaces any earlier file and headers for this key; if this fails an error is
            // returned and no job is queued.
            storeRequestToStorage(inputStream, tacoKey, response.headers);
        } catch (IOException e) {
            e.printStackTrace();
            return notifyError("Could not save response to file");
        }

        // Reached only after the body has been stored successfully.
        addMetadataJob(tacoKey);

        return Response.success(taco, HttpHeaderParser.parseCacheHeaders(response));
    }

    private void addMetadataJob(String tacoKey) {
        int priority = getJobPriority(tacoKey);
        // Tagged with the taco key and grouped under TacoMetadataJob.TAG, so jobs of that group
        // run one at a time in the job queue.
        TacoMetadataJob job = new TacoMetadataJob(
                new Params(priority).addTags(new String[]{tacoKey})
                        .groupBy(TacoMetadataJob.TAG),
                tacoKey);
        objectGraph.getInstance(ContentJobManager.class).addJobInBackground(job);
        AppLogger.info("Added job for " + tacoKey + "[" + priority +"]");
    }

    private int getJobPriority(String tacoKey) {
        TacoSelectionManager tacoSelectionManager = objectGraph.getInstance(TacoSelectionManager.class);
        String selectedTacoKey = tacoSelectionManager.getSelectedTacoKey();
        boolean needSelectedTacoParsed = selectedTacoKey == null;
        boolean isNews = tacoKey.equalsIgnoreCase(TacoHelper.TOP_STORIES_CONTAINER_KEY);
        boolean isSelected = tacoKey.equalsIgnoreCase(selectedTacoKey);

        // && binds tighter than ||: 1000 when this is the selected taco, or when nothing is
        // selected yet and this is top stories; otherwise 999. For example, top stories gets 999
        // once another key is selected.
        return (needSelectedTacoParsed && isNews) || isSelected ? 1000 : 999;
    }

    private void storeRequestToStorage(InputStream inputStream, String tacoKey, Map<String, String> headers) throws IOException {
        Context context = AppDebug.getContext();
        TacoDataRequestTempStorage storage = new TacoRequestDiskCache();
        storage.storeRequest(context, tacoKey, inputStream, headers);
    }

    /**
     * Empty, so the success listener passed to the constructor is never called.
     */
    @Override
    protected void deliverResponse(Taco response) {

    }

    @Override
    public void deliverError(VolleyError error) {
        // Every error is wrapped once more, including an Error already built by notifyError, so
        // the error listener can always read the taco key.
        super.deliverError(new Error(taco.getKey(), error));
    }

    private void notifyRequestDone() {
        TacoDataRequestManager requestManager = objectGraph.getInstance(TacoDataRequestManager.class);
        requestManager.handleTacoResponse(Taco.createEmptyTacoWithKey(taco.getKey()));
    }


    private Response<Taco> notifyError(String message) {
        return Response.error(new Error(taco.getKey(), message));
    }

    /**
     * VolleyError that remembers which taco key failed.
     */
    public static class Error extends VolleyError {
        private String tacoKey;

        public Error(String tacoKey, String detailMessage) {
            super(detailMessage);
            this.tacoKey = tacoKey;
        }

        public Error(String tacoKey, VolleyError cause) {
            super(cause);
            this.tacoKey = tacoKey;
        }

        public String getTacoKey() {
            return tacoKey;
        }
    }
}
