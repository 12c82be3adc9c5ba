package com.garrotor.advert.adattribution

import android.content.Intent
import com.garrotor.advert.VerveAdSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class VerveSupportServiceTest {
    private val server = newsServer()

    @Before
    fun setUp() {
        app.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, 0).edit().putString("verve_server_url", server.url).commit()
    }

    @After
    fun tearDown() = server.stop()

    // Robolectric runs no started service: the test hands each started intent to the service, as the system would
    private fun startedService() = Robolectric.buildService(VerveSupportService::class.java, shadowOf(app).nextStartedService)

    @Test
    fun `a configuration request from the receiver fetches and stores the configuration`() {
        VerveAdSDK.initialize(app, "jaltevio-news", 1, null)
        val controller = startedService().create().startCommand(0, 1)
        val fetches = { server.seen.count { it == "/verve/configuration/jaltevio-news" } }
        waitUntil { fetches() == 1 && VerveSupportService.isRunning() }

        VerveSupportReceiver().onReceive(app, Intent("request_configuration"))
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        waitUntil { fetches() == 2 }
        val viewability = app.getSharedPreferences("Configuration.Viewability", 0)
        waitUntil { viewability.getString("Viewability.DV.Key", null) == "dv-jaltevio-1" }
        assertTrue(viewability.getBoolean("Viewability.IAS", false))
        assertEquals("${server.url}verve/jsreport", app.getSharedPreferences("Configuration.Report", 0).getString("JSReportUrl", null))
        assertTrue(app.getSharedPreferences("Configuration.Wake", 0).getBoolean("geofence_request", false))
    }

    @Test
    fun `an intent without an allowed sign is ignored`() {
        VerveAdSDK.initialize(app, "jaltevio-news", 1, null)
        val controller = startedService().create().startCommand(0, 1)

        controller.withIntent(Intent(app, VerveSupportService::class.java).setAction("stop_service").putExtra("sign", "com.example.Other")).startCommand(0, 2)
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)
        SupportServiceUtils.startSupportService(app, VerveSupportReceiver::class.java.canonicalName, Intent(app, VerveSupportService::class.java).setAction("stop_service"))
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 3)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
