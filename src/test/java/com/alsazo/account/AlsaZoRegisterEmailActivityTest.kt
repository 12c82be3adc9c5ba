package com.alsazo.account

import android.app.Activity
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlsaZoRegisterEmailActivityTest {
    @Test
    fun `an empty field shows its error and nothing is registered`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlsaZoRegisterEmailActivity.start(host)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(AlsaZoRegisterEmailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val field = { key: String -> screen.window.decorView.findViewWithTag<TextInputLayout>(key) }
        for ((key, value) in listOf("name" to "Bo", "last_name" to "Ray", "nickname" to "bo", "password" to "pw")) {
            field(key).editText!!.setText(value)
        }
        screen.findViewById<View>(R.id.bt_trinity_mirror_register_email_continue).performClick()

        assertEquals("Required", field("email").error.toString())
        assertNull(field("name").error)
        assertFalse(screen.isFinishing)
    }
}
