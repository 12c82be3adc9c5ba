/*
 * Fetches an author profile with a Volley GET and hands the JSON reader to an author bio processor
 * built from a parser and the author database helper. On success, listeners receive only the
 * requested author id and no parsed data. Any exception while processing becomes a VolleyError
 * that wraps the response. deliverError then converts it into this class's Error, which carries
 * the HTTP status and the author id. The base class adds a gzip Accept-Encoding header to the
 * request.
 */
package com.solrodor.library.data.network.request;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.stream.JsonReader;
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.parsers.AuthorBioProcessor;
import com.solrodor.library.parsers.AuthorSoParser;
import com.solrodor.library.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AuthorBioRequest extends GzipSupportedRequest<String> {

  public static final String TAG = AuthorBioRequest.class.getSimpleName();
  private final String requestedAuthorId;
  private final AuthorBioProcessor processor;

  public AuthorBioRequest(String authorId,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
    super(Method.GET, Configuration.getAuthorProfileUrl(authorId), listener, errorListener);
    requestedAuthorId = authorId;

    // The processor is built once per request. Its database helper comes from objectGraph, which
    // the base constructor has already set.
    processor = new AuthorBioProcessor(new AuthorSoParser(), objectGraph.getInstance(AuthorHelper.class));
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    // Processing is serialized on this request object.
    synchronized (this) {
      JsonReader jsonReader = null;
      try {
        jsonReader = getJsonReader(response);
        processor.process(jsonReader);
        // The success value is just the id passed to the constructor, so callers get nothing
        // parsed back from this response.
        return responseSuccess(response, requestedAuthorId);
      }
      catch (Exception e) {
        Log.e(TAG, e.getLocalizedMessage());
        return responseError(response);
      }
      finally {
        CollectionUtils.closeQuietly(jsonReader);
      }
    }
  }

  private Response<String> responseSuccess(NetworkResponse networkResponse, String authorId) {
    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
    return Response.success(authorId, cacheEntry);
  }

  /**
   * The body bytes are wrapped directly in the charset from the headers; this reader does not go
   * through getInputStream.
   */
  private JsonReader getJsonReader(NetworkResponse response) throws UnsupportedEncodingException {
    return new JsonReader(new InputStreamReader(
        new ByteArrayInputStream(response.data),
        HttpHeaderParser.parseCharset(response.headers)));
  }

  @Override
  boolean isGzipRequest() {
    // Makes the base class add an Accept-Encoding: gzip header.
    return true;
  }

  private Response<String> responseError(NetworkResponse response) {
    // Wraps the response itself, so deliverError later finds its status code in networkResponse.
    VolleyError error = new VolleyError(response);
    return Response.error(error);
  }

  @Override
  public void deliverError(VolleyError error) {
    // Only errors not already of this type are rebuilt, e.g. a 404 wrapped in a plain VolleyError
    // becomes an Error with responseCode 404 and the requested author id.
    if (!(error instanceof Error)) {
      error = buildError(getResponseCode(error));
    }
    super.deliverError(error);
  }

  /**
   * Checks the attached network response first, then a stored code, and returns -1 when neither is
   * present, as for a timeout.
   */
  private static int getResponseCode(VolleyError error) {
    if (error.networkResponse != null) {
      return error.networkResponse.statusCode;
    }
    else if (error instanceof Error) {
      return ((Error) error).responseCode;
    }
    else {
      return -1;
    }
  }

  private Error buildError(int responseCode) {
    return new Error(responseCode, requestedAuthorId);
  }

  /**
   * Carries the author id and status for listeners; responseCode is package-private, so only code
   * in this package can read it.
   */
  public static class Error extends VolleyError {
    private static final String REQUEST_CODE_MESSAGE = "Request failed. Status Code: ";

    public final String authorId;
    final int responseCode;

    public Error(int responseCode,
                        String authorId) {
      super(REQUEST_CODE_MESSAGE + responseCode + ".");
      this.authorId = authorId;
      this.responseCode = responseCode;
    }
  }
}
