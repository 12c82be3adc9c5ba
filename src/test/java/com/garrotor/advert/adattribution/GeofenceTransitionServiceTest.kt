package com.garrotor.advert.adattribution

import android.app.NotificationManager
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.Geofence
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class GeofenceTransitionServiceTest {
    private val server = newsServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun `a geofence enter uploads the event and shows its notification`() {
        app.getSharedPreferences(SupportServiceUtils.SUPPORT_SETTINGS, 0).edit().putString("verve_server_url", server.url).commit()
        app.getSharedPreferences("AttributionSettings", 0).edit().putBoolean("event_reporting", true).commit()
        // the intent Play services sends for a transition: the triggering geofences parcelled, with the transition
        val geofence = Geofence.Builder().setRequestId("newsroom").setCircularRegion(51.5033, -0.0195, 150f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        val parcel = Parcel.obtain().apply { (geofence as Parcelable).writeToParcel(this, 0) }
        val intent = Intent(app, GeofenceTransitionService::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))

        Robolectric.buildIntentService(GeofenceTransitionService::class.java, intent).create().startCommand(0, 1)

        waitUntil { server.posted.containsKey("verve/events") }
        assertTrue(server.posted["verve/events"]!!.contains("\"type\":\"ENTER\""))
        assertTrue(server.posted["verve/events"]!!.contains("\"id\":\"newsroom\""))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Entered region(s): newsroom", notifications.single().extras.getString(NotificationCompat.EXTRA_TEXT))
    }
}
