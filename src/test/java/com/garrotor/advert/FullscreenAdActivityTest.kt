package com.garrotor.advert

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.garrotor.advert.adattribution.SupportServiceUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class FullscreenAdActivityTest {
    private val server = newsServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun `the screen shows the loaded interstitial and closes on close`() {
        app.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, 0).edit().putString("verve_server_url", server.url).commit()
        VerveAdSDK.initialize(app, "news-partner", 1, null)
        var closed = false
        val interstitial = InterstitialAd(app)
        interstitial.setAdKeyword("news-partner")
        interstitial.setInterstitialAdListener(object : InterstitialAdListener {
            override fun onAdReady() {}
            override fun onAdFailed(adError: AdError) {}
            override fun onNoAdReturned() {}
            override fun onAdClosed() { closed = true }
        })
        interstitial.requestAd(AdRequest())
        waitUntil { interstitial.isAdReady }
        interstitial.display()

        val screen = Robolectric.buildActivity(FullscreenAdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val root = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val webView = (root.getChildAt(0) as AdView).getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Verve interstitial: the offer of the week"))

        val close = ArrayList<View>().also { root.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        close.performClick()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
        assertTrue(closed)
    }
}
