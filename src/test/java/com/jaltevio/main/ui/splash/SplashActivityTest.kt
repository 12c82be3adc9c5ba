package com.jaltevio.main.ui.splash

import android.view.View
import android.widget.TextView
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.freePort
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun startedMain(splash: SplashActivity) =
        shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun `for a signed-in reader the fetched config leads straight to the main screen`() {
        val server = newsServer()
        pointAppAt(server.url)
        signIn(SsoEventOrigin.Onboarding)
        val splash = launch()
        waitUntil { startedMain(splash) }
        server.stop()
    }

    @Test
    fun `a server that is down shows the error, and retry goes on once it answers`() {
        val port = freePort()
        pointAppAt("http://localhost:$port/")
        app.graph.installationStore.setMigrationNeeded()
        val splash = launch()
        val error = splash.findViewById<View>(R.id.gevSplash)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(splash.getString(R.string.error_config_description), splash.findViewById<TextView>(R.id.tvGeneralErrorDescription).text.toString())

        val server = newsServer(port)
        splash.findViewById<View>(R.id.btnGeneralErrorRefresh).performClick()
        waitUntil { startedMain(splash) }
        assertEquals(View.GONE, error.visibility)
        server.stop()
    }

    @Test
    fun `a cached config lets the splash go on without the server`() {
        val server = newsServer()
        pointAppAt(server.url)
        app.graph.installationStore.setMigrationNeeded()
        waitUntil { startedMain(launch()) }
        server.stop()

        val splash = launch()
        waitUntil { startedMain(splash) }
        assertEquals(View.GONE, splash.findViewById<View>(R.id.gevSplash).visibility)
    }
}
