package com.alsazo.account

import android.app.Activity
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlsaZoRegisterEmailActivityTest {
    /** Opens the form as the register screen does, fills [values] and continues. */
    private fun register(values: Map<String, String>): AlsaZoRegisterEmailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlsaZoRegisterEmailActivity.start(host)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(AlsaZoRegisterEmailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        for ((key, value) in values) {
            field(screen, key).editText!!.setText(value)
        }
        screen.findViewById<View>(R.id.bt_trinity_mirror_register_email_continue).performClick()
        ShadowLooper.idleMainLooper()
        return screen
    }

    private fun field(screen: Activity, key: String) = screen.window.decorView.findViewWithTag<TextInputLayout>(key)

    @Test
    fun `an empty field shows its error and nothing is registered`() {
        val screen = register(mapOf("name" to "Bo", "last_name" to "Ray", "nickname" to "bo", "password" to "pw"))
        assertEquals("Required", field(screen, "email").error.toString())
        assertNull(field(screen, "name").error)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun `a filled form registers, saves the session and closes with OK`() {
        val screen = register(mapOf("name" to "Bo", "last_name" to "Ray", "email" to "bo@example.com", "nickname" to "bo", "password" to "pw"))
        assertEquals("bo@example.com", AccountManager.getInstance().session.data.email)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
