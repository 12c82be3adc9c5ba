package tv.melsadex.sdk.adContainer.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import com.google.gson.Gson
import com.jaltevio.news.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import testing.app
import testing.waitUntil
import tv.melsadex.adserver.adData.AdData
import tv.melsadex.adserver.parser.json.JsonAdResponse
import tv.melsadex.sdk.adContent.AdContentRegistry
import tv.melsadex.sdk.adContent.video.VideoAdContent
import tv.melsadex.sdk.adContent.views.VideoAdView
import tv.melsadex.sdk.publisher.MelsadexConfiguration

@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    /** The registry holds its ads weakly; the test holds them, as their placement would. */
    private val held = mutableListOf<VideoAdContent>()

    private fun registeredAd(type: String = "vast"): Pair<Int, VideoAdContent> {
        val json = File("stubs/server/data/melsadex/ads/84242.json").readText().replace("\"vast\"", "\"$type\"")
        val response = Gson().fromJson(json, JsonAdResponse::class.java)
        val content = VideoAdContent(app, MelsadexConfiguration(), AdData(response.ads[0]))
        held += content
        return AdContentRegistry.getInstance().register(content) to content
    }

    @Test
    fun `the browser loads its URL, shows its progress, and copy URL puts it on the clipboard`() {
        val url = "https://shop.example.com/spring"
        val intent = Intent(app, BrowserActivity::class.java).putExtra("extra_url", url).putExtra("adcontent_id", registeredAd().first)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val webView = browser.findViewById<WebView>(R.id.melsadex_BrowserWebView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val progress = browser.findViewById<ProgressBar>(R.id.melsadex_ActionBarProgress)
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 50)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(5000, progress.progress)
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progress.visibility)

        browser.findViewById<View>(R.id.melsadex_ActionBarMore).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_copy, 0)
        assertEquals(url, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun `the fullscreen screen shows the registered video ad and closes on its close button`() {
        val (id, content) = registeredAd()
        val intent = Intent(app, FullscreenActivity::class.java).putExtra("adcontent_id", id)
        val screen = Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup().get()
        val adView = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VideoAdView
        assertSame(content.adData, adView.adData)

        adView.closeButton.performClick()
        assertFalse(screen.isFinishing)
        waitUntil { adView.closeButton.countDownView.visibility == View.GONE }
        adView.closeButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `the fullscreen screen closes when no ad is registered under its id, or its ad is no VAST video`() {
        val intent = Intent(app, FullscreenActivity::class.java).putExtra("adcontent_id", 9999)
        assertTrue(Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup().get().isFinishing)
        val other = Intent(app, FullscreenActivity::class.java).putExtra("adcontent_id", registeredAd("html").first)
        assertTrue(Robolectric.buildActivity(FullscreenActivity::class.java, other).setup().get().isFinishing)
    }

    @Test
    fun `the registry lets an ad go once nothing else holds it`() {
        val id = registeredAd().first
        held.clear()
        waitUntil { System.gc(); AdContentRegistry.getInstance().get(id) == null }
    }
}
