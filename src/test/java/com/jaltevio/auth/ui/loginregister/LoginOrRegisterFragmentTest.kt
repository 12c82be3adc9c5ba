package com.jaltevio.auth.ui.loginregister

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.loginradius.androidsdk.activity.WebViewActivity
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.UnbuiltScreens
import testing.app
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
        AuthenticationAPI.addAccount("google-token", LoginRadiusUltimateUserProfile("uid-g", listOf(LoginRadiusEmail("Primary", "reader@gmail.com")), null, "Reader", null, "Google", true))
        val google = openAuth().getChildAt(0) as Button
        assertEquals("Google", google.text.toString())
        google.performClick()

        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started.intent).setup().get()
        page.findViewById<EditText>(WebViewActivity.ACCOUNT_ID).setText("reader@gmail.com")
        page.findViewById<Button>(WebViewActivity.SIGN_IN_ID).performClick()
        shadowOf(main).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)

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
