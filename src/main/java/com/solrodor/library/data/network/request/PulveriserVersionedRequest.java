/*
 * Base Volley request that sends the app's version code, version name and platform as headers. The
 * version values come from an AppInfo looked up in its own object graph.
 */
package com.solrodor.library.data.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.utils.AppInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class PulveriserVersionedRequest<T> extends Request<T> {

  private final String APP_VERSION_CODE_HEADER = "App-Version-Code";
  private final String APP_VERSION_NAME_HEADER = "App-Version-Name";
  private final String APP_PLATFORM_HEADER = "App-Platform";
  private final String APP_PLATFORM_VALUE = "android";
  /**
   * Resolved once in the constructor and reused each time the headers are built.
   */
  private final AppInfo appInfo;

  public PulveriserVersionedRequest(int method, String url, Response.ErrorListener listener) {
    super(method, url, listener);
    ObjectGraph objectGraph = new ObjectGraph();
    appInfo = objectGraph.getInstance(AppInfo.class);
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // Builds a new map on each call, so subclasses can add entries without affecting later
    // requests; no headers from Volley's base getHeaders are included.
    Map<String, String> params = new HashMap<String, String>();
    params.put(APP_VERSION_CODE_HEADER, appInfo.getVersionCode());
    params.put(APP_VERSION_NAME_HEADER, appInfo.getVersionName());
    // The platform header is always the fixed value "android".
    params.put(APP_PLATFORM_HEADER, APP_PLATFORM_VALUE);
    return params;
  }
}
