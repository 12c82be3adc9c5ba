/*
 * Configures a WebView for the player and returns the helper objects built around it. Only the
 * transparent background is applied at once. Every other setting, the chrome client and the page
 * client are posted to the handler and run later in posting order, so the WebView may not be fully
 * configured when create returns. The page client receives the concatenated script sources and an
 * asset loader, and the bundle carries it together with the bridge, an empty text provider and the
 * event pipe.
 */
package app.player.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;

import evleto.EmptyTextProvider;
import evleto.TextProvider;
import evleto.WebViewCommandQueue;

import jsbridge.Bridge;
import jsbridge.EventPipe;

import ui.UserAgent;

import player.events.ProviderSet;

import scripting.ChromeEvents;
import scripting.Script;

import webclients.ChromeClient;
import webclients.WebClient;

import buildflags.DebugFlags;

import gateway.Gateway;

import java.util.List;

public final class WebViewSetup {
  public static WebViewBundle create(
      WebView webView,
      Context context,
      Handler handler,
      ProviderSet providers,
      Gateway host,
      ChromeEvents chromeEvents,
      WebViewCommandQueue commands) {
    webView.setBackgroundColor(Color.TRANSPARENT);

    // The debug-only settings apply when the debug flag is set or the build is not marked
    // released.
    if (DebugFlags.enabled || !DebugFlags.released) {
      handler.post(WebViewSetup::enableDebugging);
      handler.post(() -> enableWideViewport(webView));
    }

    handler.post(() -> setLayer(webView, View.LAYER_TYPE_HARDWARE));
    handler.post(() -> enableJavaScript(webView));
    handler.post(() -> setUserAgent(webView, context));
    handler.post(() -> allowUniversalAccess(webView));
    handler.post(() -> enableDomStorage(webView));
    handler.post(() -> hideHorizontalScrollbar(webView));
    handler.post(() -> hideVerticalScrollbar(webView));
    handler.post(() -> allowAutoplay(webView));

    handler.post(() -> setChromeClient(webView, providers, chromeEvents));

    Bridge bridge = new Bridge(context, webView, handler, commands);
    EventPipe eventPipe = new EventPipe(handler, webView);
    TextProvider textProvider = new EmptyTextProvider();

    List<Script> scripts = providers.registry.collectorList;
    StringBuilder sb = new StringBuilder();

    // Script sources are joined in registry order with no separator between them.
    for (Script script : scripts) {
      sb.append(script.getSource());
    }

    String source = sb.toString();
    // Requests to the intercept.jw domain under /assets/ are served from the app's assets folder,
    // using the builder's default https scheme.
    WebViewAssetLoader loader =
        new WebViewAssetLoader.Builder()
            .setDomain("intercept.jw")
            .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
            .build();

    WebClient webviewClient = new WebClient(context, loader, host, source);
    // Posted after every other setting, so the page client is installed last.
    handler.post(() -> setClient(webView, webviewClient));

    return new WebViewBundle(webviewClient, bridge, textProvider, eventPipe);
  }

  private static void enableDebugging() {
    // This switch is static and affects every WebView in the process.
    WebView.setWebContentsDebuggingEnabled(true);
  }

  private static void allowAutoplay(WebView webView) {
    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
  }

  private static void setLayer(WebView webView, int type) {
    webView.setLayerType(type, null);
  }

  private static void setUserAgent(WebView webView, Context context) {
    webView.getSettings().setUserAgentString(UserAgent.create(context));
  }

  private static void setChromeClient(
      WebView webView, ProviderSet providers, ChromeEvents chromeEvents) {
    webView.setWebChromeClient(
        new ChromeClient(providers.primaryGroup.volumeEvents, chromeEvents));
  }

  private static void setClient(WebView webView, WebClient client) {
    webView.setWebViewClient(client);
  }

  private static void hideVerticalScrollbar(WebView webView) {
    webView.setVerticalScrollBarEnabled(false);
  }

  private static void hideHorizontalScrollbar(WebView webView) {
    webView.setHorizontalScrollBarEnabled(false);
  }

  private static void enableDomStorage(WebView webView) {
    webView.getSettings().setDomStorageEnabled(true);
  }

  private static void allowUniversalAccess(WebView webView) {
    // Turns universal access from file URLs off.
    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
  }

  private static void enableJavaScript(WebView webView) {
    webView.getSettings().setJavaScriptEnabled(true);
  }

  private static void enableWideViewport(WebView webView) {
    webView.getSettings().setUseWideViewPort(true);
  }

  public static final class WebViewBundle {
    public final WebClient webViewClient;
    public final Bridge bridge;
    /**
     * create fills this with an EmptyTextProvider.
     */
    public final TextProvider playerConfig;
    public final EventPipe eventPipe;

    public WebViewBundle(
        WebClient webViewClient,
        Bridge bridge,
        TextProvider playerConfig,
        EventPipe eventPipe) {
      this.webViewClient = webViewClient;
      this.bridge = bridge;
      this.playerConfig = playerConfig;
      this.eventPipe = eventPipe;
    }
  }
}
