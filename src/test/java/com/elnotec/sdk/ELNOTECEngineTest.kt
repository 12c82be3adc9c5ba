package com.elnotec.sdk

import android.content.ComponentName
import android.preference.PreferenceManager
import com.elnotec.system.classes.ELNOTECStatusCallback
import com.google.android.gms.common.GoogleApiAvailability
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ELNOTECEngineTest {
    private val server = newsServer()

    @After
    fun tearDown() {
        GoogleApiAvailability.available = false
        server.stop()
    }

    @Test
    fun `the engine registers the device, sends its alias and stops its service`() {
        GoogleApiAvailability.available = true
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("ELNOTEC_API_ROOT", server.url).putString("ELNOTEC_DEVICE_ID", "device-1").commit()
        // Robolectric neither runs a started service nor binds one: the test does as the system would
        val service = Robolectric.buildService(ELNOTECService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ELNOTECService::class.java), service.onBind(null))
        var running = false
        ELNOTECEngine.startEngineWithOptions(app, "app-1", hashMapOf(), object : ELNOTECEngineListener {
            override fun onELNOTECEngineStarted() { running = true }
            override fun onELNOTECEngineStopped() { running = false }
        })
        val start = shadowOf(app).nextStartedService
        service.onStartCommand(start, 0, 1)
        waitUntil { running && server.posted.containsKey("devices/device-1/register") }
        assertTrue(server.posted["devices/device-1/register"]!!.contains("\"application_id\":\"app-1\""))

        var aliasSet = false
        ELNOTECEngine.setAlias("reader-7", object : ELNOTECStatusCallback {
            override fun onSuccess() { aliasSet = true }
            override fun onFailure(message: String) {}
        })
        waitUntil { aliasSet }
        assertEquals("{\"alias\":\"reader-7\"}", server.posted["devices/device-1/alias/app-1"])
        assertEquals("reader-7", ELNOTECEngine.getAlias())

        ELNOTECEngine.stop()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(running || ELNOTECEngine.isELNOTECEngineRunning())
    }
}
