package com.jaltevio.auth.ui.logindialog

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.navigation.FlowEvent
import com.jaltevio.news.R
import com.loginradius.androidsdk.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.UnbuiltScreens
import testing.addGoogleAccount
import testing.app
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginDialogFragmentTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java)
        .apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
    private val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    private fun dialog() = host.childFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull()

    /** The topics' sign-in prompt opens the dialog, whose Google button opens the sign-in service's Google page. */
    private fun openGooglePage(): WebViewActivity {
        main.navigate(FlowEvent.SignIn(SsoEventOrigin.Topics(Trigger.Screen)))
        ShadowLooper.idleMainLooper()
        val view = dialog()!!.requireView()
        assertEquals("Sign in to follow topics", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        view.findViewById<Button>(R.id.btnGoogleLogin).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get()
    }

    private fun returnResult(page: WebViewActivity) {
        val started = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    fun `Google sign-in with the service's account signs in and closes the dialog`() {
        addGoogleAccount()
        val page = openGooglePage()
        page.findViewById<EditText>(WebViewActivity.ACCOUNT_ID).setText("reader@gmail.com")
        page.findViewById<Button>(WebViewActivity.SIGN_IN_ID).performClick()
        returnResult(page)

        waitUntil { app.graph.sessionManager.isLoggedIn() && dialog() == null }
        assertEquals("reader@gmail.com", app.graph.sessionManager.getUserEmail())
    }

    @Test
    fun `a cancelled Google sign-in stays signed out`() {
        val page = openGooglePage()
        page.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        returnResult(page)
        ShadowLooper.idleMainLooper()

        assertFalse(app.graph.sessionManager.isLoggedIn())
    }
}
