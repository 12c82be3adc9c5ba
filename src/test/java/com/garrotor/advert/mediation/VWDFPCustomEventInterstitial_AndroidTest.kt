package com.garrotor.advert.mediation

import android.app.Activity
import com.garrotor.advert.FullscreenAdActivity
import com.garrotor.advert.VerveAdSDK
import com.garrotor.advert.adattribution.SupportServiceUtils
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class VWDFPCustomEventInterstitial_AndroidTest {
    private val server = newsServer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : CustomEventInterstitialListener {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailedToLoad(errorCode: Int) { events += "failed $errorCode" }
        override fun onAdClicked() {}
        override fun onAdOpened() { events += "opened" }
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
    fun `an interstitial request loads the phone-sized Verve interstitial, and showing it opens its screen`() {
        val adapter = VWDFPCustomEventInterstitial_Android()
        adapter.requestInterstitialAd(activity, listener, "news-partner", object : MediationAdRequest {}, null)
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        assertEquals("/htmlad/news-partner/320x480", server.seen.single().substringBefore('?'))

        adapter.showInterstitial()
        assertEquals(listOf("loaded", "opened"), events)
        assertEquals(FullscreenAdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun `no fill reports the no-fill code`() {
        VWDFPCustomEventInterstitial_Android().requestInterstitialAd(activity, listener, "unsold", object : MediationAdRequest {}, null)
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("failed 3"), events)
    }
}
