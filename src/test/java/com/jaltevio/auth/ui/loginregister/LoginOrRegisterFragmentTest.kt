package com.jaltevio.auth.ui.loginregister

import android.widget.Button
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.UnbuiltScreens
import testing.addGoogleAccount
import testing.app
import testing.signInOnGooglePage
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginOrRegisterFragmentTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java)
        .apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
    private val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private fun openAuth(): LinearLayout {
        main.handle(Flow.AuthFlow(SsoEventOrigin.MyAccount))
        waitUntil { nav.currentDestination?.id == R.id.auth && main.findViewById<LinearLayout>(R.id.tvSocialProviders)?.childCount == 1 }
        return main.findViewById(R.id.tvSocialProviders)
    }

    @Test
    fun `the Google button signs in with the service's account and closes the screen`() {
        addGoogleAccount()
        val google = openAuth().getChildAt(0) as Button
        assertEquals("Google", google.text.toString())
        google.performClick()

        signInOnGooglePage(main)

        waitUntil { app.graph.sessionManager.isLoggedIn() && nav.currentDestination?.id != R.id.auth }
        assertEquals("reader@gmail.com", app.graph.sessionManager.getUserEmail())
    }

    @Test
    fun `skip closes the screen`() {
        openAuth()
        main.findViewById<Button>(R.id.skipButton).performClick()

        waitUntil { nav.currentDestination?.id == R.id.myNews }
    }
}
