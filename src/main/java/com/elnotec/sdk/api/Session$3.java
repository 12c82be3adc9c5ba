package com.elnotec.sdk.api;

import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Drops the alias once the server removed it, and tells the callback. */
public class Session$3 extends AsyncHttpResponseHandler {
    private final Session session;
    private final ELNOTECStatusCallback callback;

    public Session$3(Session session, ELNOTECStatusCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        session.alias = null;
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (callback != null) callback.onFailure("Removing the alias failed: " + statusCode);
    }
}
