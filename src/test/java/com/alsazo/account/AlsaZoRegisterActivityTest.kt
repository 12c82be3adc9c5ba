package com.alsazo.account

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlsaZoRegisterActivityTest {
    @Test
    fun `social providers show the service's answer and e-mail opens the form`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlsaZoRegisterActivity.start(host)
        val screen = Robolectric.buildActivity(AlsaZoRegisterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val social = screen.findViewById<LinearLayout>(R.id.ll_trinity_mirror_register_social)
        assertEquals(3, social.childCount)

        social.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val text = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Operation canceled", text.text.toString())

        screen.findViewById<View>(R.id.bt_trinity_mirror_register_email).performClick()
        assertEquals(AlsaZoRegisterEmailActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }
}
