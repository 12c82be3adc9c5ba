package com.alsazo.account

import android.app.Activity
import android.widget.TextView
import com.gigya.socialize.android.GSAPI
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlsaZoLoginEmailActivityTest {
    private fun login(email: String, password: String): AlsaZoLoginEmailActivity {
        GSAPI.getInstance().addAccount("ann@example.com", "secret", "Ann", "Lee")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlsaZoLoginEmailActivity.start(host)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(AlsaZoLoginEmailActivity::class.java, intent).setup().get()
        screen.findViewById<TextInputLayout>(R.id.ev_trinity_mirror_login_email).editText!!.setText(email)
        screen.findViewById<TextInputLayout>(R.id.ev_trinity_mirror_login_password).editText!!.setText(password)
        screen.findViewById<android.view.View>(R.id.bt_trinity_mirror_login_email_login).performClick()
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun `the log in button reads its label, a known account signs in and the screen closes with OK`() {
        val screen = login("ann@example.com", "secret")
        assertEquals("Log in", screen.findViewById<TextView>(R.id.tv_trinity_mirror_login_button_title).text.toString())
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("ann@example.com", AccountManager.getInstance().session.data.email)
    }

    @Test
    fun `a wrong password shows the service's error and keeps the screen`() {
        val screen = login("ann@example.com", "wrong")
        assertFalse(screen.isFinishing)
        val text = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Invalid login or password", text.text.toString())
    }
}
