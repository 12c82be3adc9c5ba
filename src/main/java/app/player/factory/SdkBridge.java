package app.player.factory;

import android.content.Context;

import netcore.RequestError;
import netcore.RequestQueue;

import nettools.Request;
import nettools.RequestQueueFactory;

import lifecycles.Startable;
import lifecycles.Stoppable;

public final class SdkBridge implements Startable, Stoppable {

  public static RequestQueue sdk;

  /**
   * Builds the shared queue on the first call and returns that same instance afterwards. The
   * context is only used on that first call.
   */
  public static RequestQueue getSdk(Context context) {
    if (sdk == null) {
      SdkBridge.sdk = RequestQueueFactory.create(context);
    }

    return SdkBridge.sdk;
  }

  // Method 0 is a GET request; responses are not cached.
  public static Request createRequest(String url) {
    Request request =
        new Request(
            0, url, SdkBridge::handleMessage, SdkBridge::handleError);
    request.setShouldCache(false);
    return request;
  }

  private static void handleMessage(String message) {}

  private static void handleError(RequestError error) {}

  @Override
  public final void start() {
    sdk.start();
  }

  @Override
  public final void stop() {
    sdk.stop();
  }
}
