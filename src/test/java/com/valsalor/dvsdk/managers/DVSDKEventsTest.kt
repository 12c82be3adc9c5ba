package com.valsalor.dvsdk.managers

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.valsalor.dvsdk.DVCallback
import com.valsalor.dvsdk.DVSDKInitCallback
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DVSDKEventsTest {
    private val vast = """<VAST><Ad><InLine>
        <Impression><![CDATA[https://tps.valsalor.com/visit.jpg?ctx=1&cmp=7]]></Impression>
        <Tracking event="firstQuartile"><![CDATA[https://tps.valsalor.com/event.gif?q=1]]></Tracking>
        </InLine></Ad></VAST>"""

    /** Runs the request services that the SDK started, as the system would. */
    private fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            Robolectric.buildService(RequestService::class.java, intent).create().startCommand(0, 1)
        }
    }

    @Test
    fun `video-ad events send their event URLs in order, and a failed one is sent again when the network returns`() {
        var server = newsServer()
        val port = server.url.substringAfterLast(':').trim('/').toInt()
        app.getSharedPreferences("DV_SHARED_PREFERENCES", 0).edit().putString("DV_BASE_URL", server.url).commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = View(activity).also { activity.setContentView(it) }
        var initialized = false
        val initCallback = DVSDKInitCallback { initialized = true }
        val impressions = mutableListOf<String>()
        val dvCallback = object : DVCallback {
            override fun onAdVideoImpression(adId: String) { impressions += adId }
            override fun onAdVideoViewed(adId: String) {}
            override fun onAdVideoMeasured(adId: String) {}
        }
        val sdk = DVSDKServiceImpl.getInstance()
        sdk.init(activity, "key", initCallback)
        waitUntil { runServices(); initialized }

        sdk.adLoaded(player, dvCallback, vast.byteInputStream(), "ad1")
        waitUntil { runServices(); impressions == listOf("ad1") }
        sdk.adStarted(player, "ad1")
        waitUntil { runServices(); server.seen.any { it.startsWith("/event.gif") } }
        assertEquals(listOf("/mobinit.json", "/mobVisit.json", "/event.gif"), server.seen.map { it.substringBefore('?') })
        server.stop()
        sdk.adVideoFirstQuartile("ad1")
        runServices()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        runServices()

        server = NewsServer(File("stubs/server/data"), port).start()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { runServices(); server.seen.any { it.startsWith("/event.gif") } }
        val quartile = server.seen.first { it.startsWith("/event.gif") }
        assertTrue(quartile, quartile.contains("impid=imp-1"))
        sdk.stopTracking()
        server.stop()
    }
}
