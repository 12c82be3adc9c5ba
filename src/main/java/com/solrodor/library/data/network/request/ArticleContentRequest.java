/*
 * Fetches one article's native detail JSON with a Volley GET and runs it through the article
 * parser with the key passed in. The parser returns an article id, and that id is looked up in the
 * database; listeners then get the stored article paired with the id that was requested. Any
 * exception while parsing becomes an Error carrying the key, the requested id and the HTTP status,
 * and is also logged to Crashlytics with the raw body. deliverError rebuilds any other VolleyError
 * into the same Error type, so listeners see one error shape. Requests run at immediate priority,
 * with three retries and no gzip header.
 */
package com.solrodor.library.data.network.request;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.crashlytics.android.Crashlytics;
import com.google.gson.stream.JsonReader;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.parsers.ArticleJsonParser;
import com.solrodor.library.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Volley request class for pulling article content data from the server.
 */
public class ArticleContentRequest extends GzipSupportedRequest<ArticleRequestResult> {

  public static final String TAG = ArticleContentRequest.class.getSimpleName();
  /**
   * Passed as the retry count to DefaultRetryPolicy, so a request may be attempted up to four
   * times in total: one first try plus three retries.
   */
  private static final int MAX_REQUEST_RETRY_COUNT = 3;

  private String tacoKey;
  private String requestedArticleId;

  public ArticleContentRequest(String tacoKey, String requestedArticleId,
                               Response.Listener<ArticleRequestResult> listener,
                               Response.ErrorListener errorListener) {
    // The detail URL from Configuration is used as a format string, and the requested article id
    // fills its placeholder.
    super(Method.GET, String.format(Configuration.getArticleNativeDetailUrl(), requestedArticleId),
        listener, errorListener);
    this.tacoKey = tacoKey;
    this.requestedArticleId = requestedArticleId;
    // Keeps Volley's default timeout and backoff multiplier and raises only the retry count.
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
        MAX_REQUEST_RETRY_COUNT, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    setRetryPolicy(retryPolicy);
  }


  @Override
  public Priority getPriority() {
    return Priority.IMMEDIATE;
  }

  @Override
  protected Response<ArticleRequestResult> parseNetworkResponse(NetworkResponse networkResponse) {
    // Parsing is serialized on this request object, so two parse calls on the same request never
    // overlap.
    synchronized (this) {
      JsonReader jsonReader = null;

      try {
        jsonReader = getJsonReader(networkResponse);
        String articleId = parseArticleFromJson(jsonReader);
        // The lookup uses the id returned by the parser, not requestedArticleId; the two are kept
        // as separate values in the result.
        ArticleUi article = getArticleFromDb(articleId);
        return responseSuccess(networkResponse, article);
      } catch (Exception e) {
        Log.e(TAG, e.getLocalizedMessage());
        return responseError(networkResponse);
      }
      finally {
        // Closes the reader whether parsing succeeded or failed; the reader is still null if
        // building it threw.
        CollectionUtils.closeQuietly(jsonReader);
      }
    }
  }

  private ArticleUi getArticleFromDb(String articleId) {
    ArticleTypeHelper typeHelper = objectGraph.getInstance(ArticleTypeHelper.class);
    ArticleUi article = typeHelper.getArticleUiById(articleId);
    // A missing row is reported by throwing, which parseNetworkResponse catches and turns into an
    // error response.
    if(article == null) {
      IllegalStateException err = new IllegalStateException("Could not get ArticleUi from DB");
      throw err;
    }
    return article;
  }

  private String parseArticleFromJson(JsonReader jsonReader) throws Exception {
    ArticleJsonParser parser = new ArticleJsonParser();
    return parser.parse(jsonReader, tacoKey);
  }

  private Response<ArticleRequestResult> responseSuccess(NetworkResponse networkResponse,
                                                         ArticleUi article) {
    // Builds the Volley cache entry from the response headers.
    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
    return Response.success(new ArticleRequestResult(requestedArticleId, article), cacheEntry);
  }

  private Response<ArticleRequestResult> responseError(NetworkResponse response) {
    // The error keeps the response's HTTP status even when parsing failed rather than the server,
    // e.g. a 200 response with bad JSON gives responseCode 200.
    Error error = buildError(response.statusCode);
    logExceptionWithCrashlytics(error, response.data);
    return Response.error(error);
  }

  @Override
  public void deliverError(VolleyError error) {
    // Errors already of this type pass through unchanged, so one built in responseError is not
    // wrapped twice. Any other error, such as a timeout, is rebuilt with the best status code
    // getResponseCode can find.
    if (!(error instanceof Error)) {
      error = buildError(getResponseCode(error));
    }
    super.deliverError(error);
  }

  @Override
  boolean isGzipRequest() {
    return false;
  }

  /**
   * Checks in order: the attached network response, then a code stored in this Error type, and
   * otherwise -1, as for a timeout with no response.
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
    return new Error(tacoKey, requestedArticleId, responseCode);
  }

  private void logExceptionWithCrashlytics(Error error, byte[] response) {
    // The raw body is logged as text so the failing payload can be read next to the error fields.
    String responseText = CollectionUtils.bytesToString(response);
    Crashlytics.log(error.toString() + ", networkResponse: " + responseText);
  }

  /**
   * Decodes the raw body bytes in the charset given in the response headers, falling back to
   * Volley's default charset when none is given.
   */
  private JsonReader getJsonReader(NetworkResponse response) throws UnsupportedEncodingException {
    return new JsonReader(new InputStreamReader(
        new ByteArrayInputStream(response.data),
        HttpHeaderParser.parseCharset(response.headers)));
  }

  /**
   * Error type shared by the parse and delivery paths. It records the key, the article id that
   * failed and the status code; -1 means no status was known.
   */
  public static class Error extends VolleyError {
    private static final String REQUEST_CODE_MESSAGE = "Request failed. Status Code: ";

    public final String articleId;
    public final String tacoKey;
    public final int responseCode;

    public Error(String tacoKey, String articleId, int responseCode) {
      super(REQUEST_CODE_MESSAGE + responseCode + ".");
      this.articleId = articleId;
      this.tacoKey = tacoKey;
      this.responseCode = responseCode;
    }

    /**
     * Produces a one-line summary used in the Crashlytics log, e.g. Error{ message=Request failed.
     * Status Code: 500., requestedArticleId='7', tacoKey='k', responseCode=500}.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("Error{");
      sb.append(" message=");
      sb.append(this.getMessage());
      sb.append(", requestedArticleId='");
      sb.append(articleId);
      sb.append('\'');
      sb.append(", tacoKey='");
      sb.append(tacoKey);
      sb.append('\'');
      sb.append(", responseCode=");
      sb.append(responseCode);
      sb.append('}');
      return sb.toString();
    }
  }
}
