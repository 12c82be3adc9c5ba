package com.solrodor.news.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrario.geowavesdk.c_2
import com.jaltevio.main.ui.MainActivity
import com.solrodor.library.ObjectGraph
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper
import com.solrodor.library.event.MirrorBus
import com.solrodor.news.R
import com.solrodor.news.analytics.AnalyticsHelper
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestNewsApp
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = OnBoardingActivityTest.ServedApp::class)
class OnBoardingActivityTest {
    /** A new user's app, started against the stand-in server. */
    class ServedApp : TestNewsApp() {
        val server = newsServer()

        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            getSharedPreferences("settings", 0).edit().putString("base_url", server.url).commit()
        }
    }

    private val server: NewsServer get() = (app as ServedApp).server

    @Before
    fun start() = waitUntil { ObjectGraph().getInstance(TacoHelper::class.java).onBoarding != null }

    @After
    fun stop() = server.stop()

    private fun OnBoardingActivity.page(): RecyclerView =
        fragmentManager.findFragmentById(R.id.activity_main_content_FrameLayout).view!!.findViewById(R.id.fragment_on_boarding_settings_RecyclerView)

    private fun RecyclerView.row(position: Int): android.view.View {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.title() = row(0).findViewById<TextView>(R.id.on_boarding_title_TextView).text.toString()

    private fun RecyclerView.checkBox(position: Int) = row(position).findViewById<CheckBox>(R.id.settings_selector_checkbox)

    private fun click(view: android.view.View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun OnBoardingActivity.waitForPage(title: String) = waitUntil {
        fragmentManager.executePendingTransactions()
        runCatching { page().adapter!!.itemCount > 2 && page().title() == title }.getOrDefault(false)
    }

    @Test
    fun `from the app's start, onboarding pages keep the limits, fetch the picked topics, go on to the location permission and then to the main screen`() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        activity.waitForPage("Your news")
        val page = activity.page()
        assertEquals(listOf(true, false, false), (1..3).map { page.checkBox(it).isChecked })
        assertFalse("at the minimum the chosen topic can't be dropped", page.checkBox(1).isEnabled)

        MirrorBus.INSTANCE.bus.post(TacoSelectionUpdateEvent("Politics", false))
        click(page.row(4).findViewById(R.id.on_boarding_next_Button))
        assertEquals(app.getString(R.string.selection_not_valid), ShadowToast.getTextOfLatestToast())
        assertEquals("Your news", page.title())

        click(page.checkBox(2))
        click(page.row(4).findViewById(R.id.on_boarding_next_Button))
        activity.waitForPage("Your teams")
        click(activity.page().row(2).findViewById(R.id.on_boarding_next_Button))
        assertEquals("top-stories|science", app.getSharedPreferences(AnalyticsHelper.Tracker.PREF_NAME, 0).getString(AnalyticsHelper.Tracker.TRACKED_TAGS, null))
        waitUntil { server.seen.any { "tacos/sections/science" in it } }

        val permissionIntent = shadowOf(activity).nextStartedActivity
        assertEquals(LocationPermissionActivity::class.java.name, permissionIntent.component!!.className)
        val refused = Robolectric.buildActivity(LocationPermissionActivity::class.java, permissionIntent).setup().get()
        click(refused.findViewById(R.id.permission_enable_Button))
        assertEquals(false, c_2.locationGranted())
        assertEquals(MainActivity::class.java.name, shadowOf(refused).nextStartedActivity.component!!.className)

        val granted = Robolectric.buildActivity(LocationPermissionActivity::class.java, Intent(permissionIntent)).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        click(granted.findViewById(R.id.permission_enable_Button))
        assertEquals(true, c_2.locationGranted())
        assertEquals(MainActivity::class.java.name, shadowOf(granted).nextStartedActivity.component!!.className)
        assertTrue(granted.isFinishing)
    }
}
