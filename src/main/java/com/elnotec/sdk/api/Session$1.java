package com.elnotec.sdk.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Marks the session registered once the server took the registration, with its queued metadata. */
public class Session$1 extends AsyncHttpResponseHandler {
    private final Session session;

    public Session$1(Session session) {
        this.session = session;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        session.registered = true;
        session.eventQueue.clear();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        session.registered = false;
    }
}
