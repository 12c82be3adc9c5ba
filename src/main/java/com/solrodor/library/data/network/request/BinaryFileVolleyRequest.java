/*
 * Base for GET requests that return a response body as raw bytes, with subclasses handling
 * delivery. Statuses 200 and 304 count as success with no cache entry, and caching is turned off.
 */
package com.solrodor.library.data.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;

/**
 * Creates a request to download a binary data file.
 */
public abstract class BinaryFileVolleyRequest extends Request<byte[]> {

  public BinaryFileVolleyRequest(String url, Response.ErrorListener listener) {
    super(Method.GET, url, listener);
    setShouldCache(false);
    // Tags the request with its URL so it can be found or cancelled by that value; subclasses may
    // replace the tag.
    setTag(url);
  }

  @Override
  protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {

    // Only 200 and 304 pass; any other status becomes an error that names the URL.
    if (response.statusCode == HttpURLConnection.HTTP_OK
        || response.statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
      // A null cache entry means Volley stores nothing for this response.
      return Response.success(response.data, null);
    }
    else {
      String msg = getUrl() + " error fetching file";
      return Response.error(new VolleyError(msg));
    }
  }
}
