package com.solrodor.news.ui.activity

import com.jaltevio.main.ui.MainActivity
import com.solrodor.library.utils.AppPreferences
import com.solrodor.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {
    @Test
    fun `OK marks the intro shown and opens the main screen`() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.intro_okay_Button).performClick()
        assertTrue(AppPreferences(app).isIntroShown)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("first_opening", false))
        assertTrue(activity.isFinishing)
    }
}
