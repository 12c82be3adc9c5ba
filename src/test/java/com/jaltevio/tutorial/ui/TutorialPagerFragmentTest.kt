package com.jaltevio.tutorial.ui

import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.loginradius.androidsdk.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.UnbuiltScreens
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TutorialPagerFragmentTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val main = controller.apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
    private val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private fun click(id: Int) {
        main.findViewById<Button>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Opens the tutorial's graph and pages through its three pages to the register prompt. */
    private fun toRegisterPrompt() {
        nav.navigate(R.id.tutorial)
        ShadowLooper.idleMainLooper()
        val pager = main.findViewById<ViewPager2>(R.id.pager)
        assertEquals(3, pager.adapter!!.itemCount)
        click(R.id.btnTutorialNext)
        click(R.id.btnTutorialNext)
        assertEquals(2, pager.currentItem)
        click(R.id.btnTutorialNext)
        assertEquals(R.id.tutorialRegister, nav.currentDestination?.id)
    }

    @Test
    fun `the pages lead to the register prompt, whose sign-in opens login`() {
        toRegisterPrompt()
        click(R.id.btnTutorialRegisterSignIn)
        assertEquals(R.id.auth, nav.currentDestination?.id)
    }

    @Test
    fun `continue with Google opens login and starts Google's sign-in page`() {
        toRegisterPrompt()
        click(R.id.btnTutorialRegisterGoogle)
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals(WebViewActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun `not now closes the tutorial with its result`() {
        toRegisterPrompt()
        click(R.id.btnTutorialRegisterNotNow)
        assertEquals(R.id.myNews, nav.currentDestination?.id)
    }
}
