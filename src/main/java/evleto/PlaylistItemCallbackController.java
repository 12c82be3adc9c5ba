/*
 * Exposes itself to a WebView's script under the name SDKPlaylistItemCallbackController. It
 * forwards each callback's return value to the promise resolver.
 */
package evleto;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import listeners.PlaylistItemCallbackListener;

public final class PlaylistItemCallbackController {

    private final String interfaceName = "SDKPlaylistItemCallbackController";
    @NonNull
    private final Handler handler;
    public final PromiseResolver resolver;
    final com.jwplayer.a.c.a.t_2 bridgeHost;
    private PlaylistItemCallbackListener noopListener = new PlaylistItemCallbackListener() {
    };


    public PlaylistItemCallbackController(Handler handler, WebView webView, PromiseResolver resolver, com.jwplayer.a.c.a.t_2 bridgeHost) {
        this.handler = handler;
        this.resolver = resolver;
        this.bridgeHost = bridgeHost;
        // Registration is posted to the handler because WebView methods must run on the WebView's
        // thread. Script cannot reach this object until that post has run.
        handler.post(() -> registerInterface(webView));
    }

    private void registerInterface(WebView webView) {
        webView.addJavascriptInterface(this, interfaceName);
    }

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String returnVal, int code) {
        resolver.resolvePromise2(returnVal);
    }
}
