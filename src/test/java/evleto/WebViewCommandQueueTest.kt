package evleto

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.jwplayer.a.c.a.t_2
import modules.ModulePolicy
import modules.PlayerModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import webconfig.WebPlayerConfig

@RunWith(RobolectricTestRunner::class)
class WebViewCommandQueueTest {
    @Test
    fun `commands wait for the ready player and then run in order, and the JavaScript callback resolves the promise`() {
        val scripts = mutableListOf<String>()
        val webView = object : WebView(app) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) { scripts += script }
        }
        val queue = WebViewCommandQueue(app, webView).apply { playerConfig = WebPlayerConfig(ModulePolicy.REQUIRE_AVAILABLE) }
        val resolver = WebViewPromiseResolver(queue)
        JsEventBridge(queue, resolver).sendEvent("'play'", "1")
        resolver.setProperty("mute", true)
        queue.a("now()", true, false)
        queue.a("cast()", true, false, PlayerModule.CHROMECAST)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("now()"), scripts)

        // what WebPlayerController.onReady does
        queue.ready = true
        queue.queue.items.forEach { queue.queue.host.a(it.groupName, it.required, true, *it.tracks) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("now()", "jwplayer.mobileSdk.trigger('play', 1);", "playerInstance.set('mute', true);"), scripts)

        val callbacks = PlaylistItemCallbackController(Handler(Looper.getMainLooper()), webView, resolver, t_2())
        shadowOf(Looper.getMainLooper()).idle()
        (shadowOf(webView).getJavascriptInterface("SDKPlaylistItemCallbackController") as PlaylistItemCallbackController).onPlaylistItemCallbackInvoked("{}", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(callbacks, shadowOf(webView).getJavascriptInterface("SDKPlaylistItemCallbackController"))
        assertEquals("resolvePromiseWithReplacement({})", scripts.last())
    }
}
