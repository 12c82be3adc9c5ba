package com.jaltevio.auth.ui.loginemail

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.login.LoginData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.UnbuiltScreens
import testing.app
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginEmailFragmentTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java)
        .apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
    private val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private fun signIn(email: String, password: String) {
        main.findViewById<EditText>(R.id.etLoginEmail).setText(email)
        main.findViewById<EditText>(R.id.etLoginPassword).setText(password)
        main.findViewById<Button>(R.id.btnLogin).performClick()
    }

    @Test
    fun `e-mail login signs in a known account and closes, a wrong password or an empty e-mail does not`() {
        AuthenticationAPI().register("reader@example.com", "Secret123!", object : AsyncHandler<LoginData>() {
            override fun onSuccess(data: LoginData) {}
            override fun onFailure(throwable: Throwable, errorcode: String) {}
        })
        main.handle(Flow.AuthFlow(SsoEventOrigin.MyAccount))
        waitUntil { main.findViewById<Button>(R.id.ssoButton) != null }
        main.findViewById<Button>(R.id.ssoButton).performClick()
        waitUntil { nav.currentDestination?.id == R.id.emailLogin && main.findViewById<Button>(R.id.btnLogin) != null }

        signIn("", "Secret123!")
        assertEquals("Enter your e-mail", main.findViewById<EditText>(R.id.etLoginEmail).error.toString())

        signIn("reader@example.com", "wrong")
        waitUntil { main.findViewById<TextView>(R.id.tvLoginError).text.isNotEmpty() }
        assertFalse(app.graph.sessionManager.isLoggedIn())

        signIn("reader@example.com", "Secret123!")
        waitUntil { app.graph.sessionManager.isLoggedIn() && nav.currentDestination?.id == R.id.myNews }
        ShadowLooper.idleMainLooper()
        assertEquals("reader@example.com", app.graph.sessionManager.getUserEmail())
    }
}
