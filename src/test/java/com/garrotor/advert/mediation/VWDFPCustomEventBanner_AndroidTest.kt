package com.garrotor.advert.mediation

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.garrotor.advert.AdView
import com.garrotor.advert.VerveAdSDK
import com.garrotor.advert.adattribution.SupportServiceUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class VWDFPCustomEventBanner_AndroidTest {
    private val server = newsServer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var loaded: View? = null
    private var failure: Int? = null
    private val listener = object : CustomEventBannerListener {
        override fun onAdLoaded(view: View) { loaded = view }
        override fun onAdFailedToLoad(errorCode: Int) { failure = errorCode }
        override fun onAdClicked() {}
        override fun onAdOpened() {}
        override fun onAdClosed() {}
        override fun onAdLeftApplication() {}
    }

    init {
        app.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, 0).edit().putString("verve_server_url", server.url).commit()
        VerveAdSDK.initialize(app, "news-partner", 1, null)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun `a banner request with a partner keyword loads the Verve banner of its size`() {
        VWDFPCustomEventBanner_Android().requestBannerAd(activity, listener, "news-partner", AdSize(320, 50), object : MediationAdRequest {}, null)
        waitUntil { loaded != null }

        val webView = (loaded as AdView).getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Verve banner: the offer of the week"))
        assertEquals((320 * app.resources.displayMetrics.density).toInt(), webView.layoutParams.width)
        assertTrue(server.seen.single().startsWith("/htmlad/news-partner/320x50?c=1"))
    }

    @Test
    fun `no fill reports the no-fill code, and an unknown size asks for nothing`() {
        VWDFPCustomEventBanner_Android().requestBannerAd(activity, listener, "unsold", AdSize(320, 50), object : MediationAdRequest {}, null)
        waitUntil { failure != null }
        assertEquals(3, failure)

        VWDFPCustomEventBanner_Android().requestBannerAd(activity, listener, "news-partner", AdSize(120, 600), object : MediationAdRequest {}, null)
        assertEquals(1, server.seen.size)
        assertNull(loaded)
    }
}
