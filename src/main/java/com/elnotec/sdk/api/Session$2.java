package com.elnotec.sdk.api;

import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Keeps the alias once the server took it, and tells the callback. */
public class Session$2 extends AsyncHttpResponseHandler {
    private final Session session;
    private final String alias;
    private final ELNOTECStatusCallback callback;

    public Session$2(Session session, String alias, ELNOTECStatusCallback callback) {
        this.session = session;
        this.alias = alias;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        session.alias = alias;
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (callback != null) callback.onFailure("Setting the alias failed: " + statusCode);
    }
}
