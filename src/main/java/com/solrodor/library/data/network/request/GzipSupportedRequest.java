/*
 * Base for app API requests. It keeps the success listener, turns off Volley caching and creates
 * an object graph that subclasses use to look up helpers. Its headers extend the parent's version
 * headers with Accept-Encoding: gzip when a subclass opts in through isGzipRequest. getInputStream
 * gives subclasses a stream that inflates the body when the response says it is gzip-encoded.
 */
package com.solrodor.library.data.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.solrodor.library.ObjectGraph;

import app.logging.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class GzipSupportedRequest<T> extends PulveriserVersionedRequest<T> {
  public static final String TAG = GzipSupportedRequest.class.getSimpleName();
  protected Response.Listener<T> responseListener;
  protected final ObjectGraph objectGraph;

  public GzipSupportedRequest(int method, String url, Response.Listener<T> listener,
                                 Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    responseListener = listener;
    setShouldCache(false);
    objectGraph = new ObjectGraph();
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // The parent builds a fresh map on each call, so adding the gzip header never changes a shared
    // map.
    Map<String, String> params = super.getHeaders();
    if (isGzipRequest()) {
      params.put("Accept-Encoding", "gzip");
    }
    return params;
  }

  abstract boolean isGzipRequest();

  protected InputStream getInputStream(final NetworkResponse response) throws IOException {

    String contentEncoding = response.headers.get("Content-Encoding");

    InputStream instream;
    // Only an exact lower-case "gzip" value triggers inflation; a missing or different value, e.g.
    // "GZIP" or "deflate", reads the bytes as they are.
    if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equals("gzip")) {
      AppLogger.info("Parsing gzip response");
      instream = new GZIPInputStream(new ByteArrayInputStream(response.data));
    }
    else {
      AppLogger.info("Parsing uncompressed response");
      instream = new ByteArrayInputStream(response.data);
    }
    return instream;
  }

  @Override
  protected void deliverResponse(T response) {
    // A null listener only logs an error instead of throwing.
    if (responseListener != null) {
      responseListener.onResponse(response);
    }
    else {
      AppLogger.error("listener is null");
    }
  }
}
