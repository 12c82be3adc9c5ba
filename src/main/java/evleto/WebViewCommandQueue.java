/*
 * Runs JavaScript in a WebView on the main thread, holding scripts in a PlaylistStore until the
 * player signals ready. a() stores a script as a SourceSet when the player is not ready and
 * queueing is requested. Otherwise it checks each module against the config's module policy and
 * then posts evaluation to a main-looper handler.
 */
package evleto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import modules.ModuleChecker;
import modules.ModulePolicy;
import modules.PlayerModule;

import webconfig.WebPlayerConfig;

public final class WebViewCommandQueue extends com.longtailvideo.jwplayer.f.g_2 {

    private final Context context;
    private final WebView webView;
    private final Handler mainHandler;
    public final PlaylistStore queue;
    /**
     * Package-private flag that WebPlayerController sets in onReady and clears in applyConfig.
     */
    boolean ready;
    /**
     * Must be set before a() reaches the policy check, which reads its modulePolicy.
     */
    public WebPlayerConfig playerConfig;

    public WebViewCommandQueue(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.queue = new PlaylistStore(this);
    }

    private void evaluate(boolean required, String script) {
        this.webView.evaluateJavascript(script, null);
    }

    @Override
    public final void a(final String script, final boolean required, boolean queueWhenNotReady,
            final PlayerModule... args) {
        // Scripts are held only when the player is not ready and queueing is requested; with
        // queueWhenNotReady false they go straight to the policy check.
        if (!this.ready && queueWhenNotReady) {
            this.queue.items.add(new SourceSet(script, required, args));
            return;
        }
        ModulePolicy policy = this.playerConfig.modulePolicy;
        // With a policy other than INVALID, a single unsupported module drops the whole script
        // without evaluation; INVALID skips the check.
        if (policy != ModulePolicy.INVALID) {
            for (PlayerModule arg : args) {
                boolean valid = ModuleChecker.isSupported(this.context, arg, policy);
                if (!valid) {
                    return;
                }
            }
        }
        // Evaluation is posted to the main looper because WebView methods must run on the UI
        // thread.
        this.mainHandler.post(new Runnable() {

            public final void run() {
                WebViewCommandQueue.this.evaluate(required, script);
            }
        });
    }
}
