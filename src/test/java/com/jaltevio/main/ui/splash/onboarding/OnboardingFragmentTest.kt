package com.jaltevio.main.ui.splash.onboarding

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.main.ui.splash.SplashActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class OnboardingFragmentTest {
    private val server = newsServer().also { pointAppAt(it.url) }
    private lateinit var splash: SplashActivity

    private val nav: NavController
        get() = (splash.supportFragmentManager.findFragmentById(R.id.frSplashNavHost) as NavHostFragment).navController

    private val onboarding: View
        get() = (splash.supportFragmentManager.findFragmentById(R.id.frSplashNavHost) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single().requireView()

    /** Starts the app from the launcher and continues from the welcome to the onboarding pages. */
    private fun openOnboarding() {
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val welcome = splash.findViewById<View>(R.id.vWelcome)
        waitUntil { welcome.visibility == View.VISIBLE }
        welcome.findViewById<View>(R.id.ivClose).performClick()
        waitUntil { runCatching { onboarding }.isSuccess }
    }

    private fun startedMain() = shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun `paging through and finishing resets the installation and opens the main screen on its first tab`() {
        app.graph.installationStore.setInstallationId("install-1")
        openOnboarding()
        onboarding.findViewById<ViewPager2>(R.id.vpValues).currentItem = 2
        onboarding.findViewById<View>(R.id.ivClose).performClick()
        waitUntil { startedMain() }
        assertFalse(app.graph.installationStore.hasInstallationId())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(R.id.tabMyNews, main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId)
        server.stop()
    }

    @Test
    fun `signing in opens the sign-in flow, and a sign-in made there moves on to the main screen`() {
        openOnboarding()
        onboarding.findViewById<View>(R.id.btnSignIn).performClick()
        waitUntil { nav.currentDestination?.id == R.id.auth }

        signIn(SsoEventOrigin.Onboarding)
        nav.popBackStack()
        waitUntil { startedMain() }
        server.stop()
    }
}
