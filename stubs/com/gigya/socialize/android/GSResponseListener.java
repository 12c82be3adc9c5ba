package com.gigya.socialize.android;

/** Stands in for Gigya's GSResponseListener (see GSAPI). */
public interface GSResponseListener {
    void onGSResponse(String method, GSResponse response, Object context);
}
