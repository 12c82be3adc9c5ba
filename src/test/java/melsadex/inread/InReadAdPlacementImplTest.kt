package melsadex.inread

import android.app.Activity
import android.os.Looper
import android.view.View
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
import tv.melsadex.adserver.adData.AdData
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAdListener
import tv.melsadex.sdk.adContent.views.VideoAdView
import tv.melsadex.sdk.engine.bridges.Bridges
import tv.melsadex.teadsevent.service.EventService

@RunWith(RobolectricTestRunner::class)
class InReadAdPlacementImplTest {
    private class Listener : InReadAdListener {
        val ads = mutableListOf<VideoAdView>()
        var failure: String? = null
        var onMain = true

        override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {}

        override fun onAdReceived(ad: VideoAdView, adRatio: Float) {
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            ads += ad
        }

        override fun onFailToReceiveAd(failReason: String) {
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            failure = failReason
        }
    }

    @Test
    fun `once the tracker view shows in the page, the ad slot's pixels are sent`() {
        val server = newsServer()
        app.getSharedPreferences("melsadex", 0).edit().putString("ad_server_url", server.url).commit()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        placement(84242).requestAd(AdRequestSettings(), object : InReadAdListener {
            override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) = page.setContentView(trackerView)
            override fun onAdReceived(ad: VideoAdView, adRatio: Float) {}
            override fun onFailToReceiveAd(failReason: String) {}
        })
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(EventService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitUntil { "/melsadex/pixel/slot" in server.seen }
        server.stop()
    }

    private fun placement(id: Int) = InReadAdPlacementImpl(null, app, AdPlacementSettings(), Bridges(app, null), id)

    @Test
    fun `requestAd delivers the ad server's ad on the main thread, and an empty answer as a failure`() {
        val server = newsServer()
        app.getSharedPreferences("melsadex", 0).edit().putString("ad_server_url", server.url).commit()
        val listener = Listener()
        placement(84242).requestAd(AdRequestSettings(), listener)
        waitUntil { listener.ads.isNotEmpty() }
        val adView = listener.ads.single()
        assertEquals(AdData.CreativeType.CreativeDataVast, adView.adData.creativeType)
        assertEquals(View.VISIBLE, adView.closeButton.visibility)

        val empty = Listener()
        placement(1).requestAd(AdRequestSettings(), empty)
        waitUntil { empty.failure != null }
        assertTrue(listener.onMain && empty.onMain && empty.ads.isEmpty())
        assertEquals(listOf("/melsadex/ads/84242", "/melsadex/ads/1"), server.seen)
        server.stop()
    }
}
