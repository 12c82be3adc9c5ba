package com.valsalor.dvsdk.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.valsalor.dvsdk.DVSDKInitCallback
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.freePort
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class DVSDKServiceImplTest {
    private val prefs = app.getSharedPreferences("DV_SHARED_PREFERENCES", 0)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var finished = 0
    private val callback = DVSDKInitCallback { finished++ }

    @Test
    fun `init fetches and caches the bootstrap, and uses the cached copy when the server is down`() {
        val server = newsServer()
        prefs.edit().putString("DV_BASE_URL", server.url).commit()
        DVSDKServiceImpl.getInstance().init(activity, "key", callback)
        waitUntil { finished == 1 }
        assertTrue(prefs.getString("DV_BOOTSTRAP_DATA_KEY", "")!!.contains("sess-1"))
        DVSDKServiceImpl.getInstance().stopTracking()
        server.stop()

        prefs.edit().putString("DV_BASE_URL", "http://localhost:${freePort()}/").commit()
        DVSDKServiceImpl.getInstance().init(activity, "key", callback)
        waitUntil { finished == 2 }
        assertTrue(DVSDKServiceImpl.isRunning())
        DVSDKServiceImpl.getInstance().stopTracking()
    }

    @Test
    fun `offline, init waits and the network receiver fetches the bootstrap when the network returns`() {
        val server = newsServer()
        prefs.edit().putString("DV_BASE_URL", server.url).commit()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        DVSDKServiceImpl.getInstance().init(activity, "key", callback)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(DVSDKServiceImpl.isRunning())

        shadowOf(cm).setActiveNetworkInfo(online)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { finished == 1 }
        assertTrue(DVSDKServiceImpl.isRunning())
        DVSDKServiceImpl.getInstance().stopTracking()
        server.stop()
    }
}
