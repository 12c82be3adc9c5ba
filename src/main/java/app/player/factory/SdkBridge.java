/*
 * Keeps one process-wide Volley request queue, created on first use, and builds uncached GET
 * string requests whose listeners do nothing with the response or error. start and stop forward to
 * that shared queue.
 */
package app.player.factory;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import lifecycles.Startable;
import lifecycles.Stoppable;

public final class SdkBridge implements Startable, Stoppable {

  public static RequestQueue sdk;

  public static RequestQueue getSdk(Context context) {
    // Only the first caller's context creates the queue; later contexts are ignored.
    if (sdk == null) {
      SdkBridge.sdk = Volley.newRequestQueue(context);
    }

    return SdkBridge.sdk;
  }

  // Method 0 is a GET request; responses are not cached.
  public static StringRequest createRequest(String url) {
    StringRequest request =
        new StringRequest(
            0, url, SdkBridge::handleMessage, SdkBridge::handleError);
    request.setShouldCache(false);
    return request;
  }

  private static void handleMessage(String message) {}

  private static void handleError(VolleyError error) {}

  @Override
  public final void start() {
    // getSdk must have run first, since sdk is only assigned there.
    sdk.start();
  }

  @Override
  public final void stop() {
    sdk.stop();
  }
}
