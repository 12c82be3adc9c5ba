/*
 * Asks Instagram's oEmbed endpoint for an embed by id and pulls the html field from the JSON
 * reply. It stores that html in the content database for the id and delivers it to an optional
 * listener. Without a listener the request runs at low priority and only fills the database; with
 * one it runs at immediate priority. Volley caching is on. A status other than 200 or 304, an
 * empty html value or an encoding problem yields a generic error.
 */
package com.solrodor.library.data.network.request;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.utils.CollectionUtils;

import app.logging.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * Volley request class for pulling html embed code for instagram
 * content.
 */
public class InstagramApiContentRequest extends Request<String> {

  public static final String TAG = InstagramApiContentRequest.class.getSimpleName();
  private Response.Listener<String> responseListener;

  private static final String INSTAGRAM_API_URL = "https://api.instagram.com/oembed?url=http://instagr.am/p/";
  private static final String HTML_TAG = "html";

  private String instagramId;

  public InstagramApiContentRequest(String instagramId) {
    // No error listener is given here, so failures of this background form reach no caller.
    super(Method.GET, INSTAGRAM_API_URL + instagramId, null);
    this.instagramId = instagramId;
    setShouldCache(true);
  }

  /**
   * The listener is raw-typed, so it must accept a String when deliverResponse calls it.
   */
  public InstagramApiContentRequest(String instagramId, String tag, Response.Listener listener,
                                    Response.ErrorListener errorListener) {
    super(Method.GET, INSTAGRAM_API_URL + instagramId, errorListener);
    this.instagramId = instagramId;
    this.responseListener = listener;
    setTag(tag);
    setShouldCache(true);
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
    InputStreamReader isreader = null;
    InputStream inputStream = null;

    try {
      // Decode as UTF-8.
      if (networkResponse.statusCode == HttpURLConnection.HTTP_OK
          || networkResponse.statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
        inputStream = new ByteArrayInputStream(networkResponse.data);
        isreader = new InputStreamReader(inputStream, "UTF-8");
        JsonObject json = new JsonParser().parse(isreader).getAsJsonObject();
        String html = json.get(HTML_TAG).getAsString();
        // An empty html string is neither stored nor returned; it falls through to the error.
        if (!TextUtils.isEmpty(html)) {
          // The database write happens while parsing, before delivery, so the html is stored even
          // when there is no listener.
          updateInstagramHtml(html);
          // The response's cache headers decide how long Volley may reuse this reply, since
          // caching is on for this request.
          Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
          return Response.success(html, cacheEntry);
        }
      }
    }
    catch (UnsupportedEncodingException e) {
      AppLogger.error("UnsupportedEncodingException: " + e.getMessage());
    } finally {

      // Closes both the byte stream and the reader; either may still be null if the status check
      // failed.
      CollectionUtils.closeQuietly(inputStream);
      CollectionUtils.closeQuietly(isreader);
    }
    return Response.error(new VolleyError(TAG + " no html content available"));
  }

  @Override
  public Priority getPriority() {
    // Whether a listener is present sets the priority: a caller waiting on it gets IMMEDIATE, and
    // background fetches get LOW.
    return responseListener != null ? Priority.IMMEDIATE : Priority.LOW;
  }

  /**
   * Stores the html for the instagram id in the database.
   */
  private void updateInstagramHtml(final String instagramHtml) {
    ObjectGraph objectGraph = new ObjectGraph();
    // Looks up a writable database and the content helper through a fresh object graph on each
    // call.
    final SQLiteDatabase db = objectGraph.getInstance(MirrorDatabaseHelper.class).getWritableDatabase();
    final ContentTypeHelper typeHelper = objectGraph.getInstance(ContentTypeHelper.class);
    typeHelper.updateInstagramHtml(db, instagramId, instagramHtml);
  }

  @Override
  protected void deliverResponse(String response) {
    // Requests built without a listener drop the delivered html silently.
    if(responseListener != null) {
      responseListener.onResponse(response);
    }
  }
}
