package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.jaltevio.web.ExternalLinkActivity
import com.solrodor.news.ui.activity.DeveloperOptionsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil
import theme.ThemePrefs

@RunWith(RobolectricTestRunner::class)
class MyAccountFragmentTest {
    @Test
    fun `my account signs in, shows the user, logs out, shares the app and saves the dark mode`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        fun account(): View {
            main.handle(Flow.MyAccountFlow)
            waitUntil { (nav.childFragmentManager.primaryNavigationFragment as? MyAccountFragment)?.view != null }
            return nav.childFragmentManager.primaryNavigationFragment!!.requireView()
        }

        var screen = account()
        waitUntil { screen.findViewById<View>(R.id.btnSignIn).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnSignIn).performClick()
        waitUntil { nav.navController.currentDestination?.id == R.id.auth }

        signIn(SsoEventOrigin.SavedArticles(Trigger.Screen))
        screen = account()
        waitUntil { screen.findViewById<TextView>(R.id.tvName).text == "Reader" }
        assertEquals("reader@example.com", screen.findViewById<TextView>(R.id.tvEmail).text)
        screen.findViewById<View>(R.id.btnLogout).performClick()
        waitUntil { screen.findViewById<View>(R.id.btnSignIn).visibility == View.VISIBLE }
        assertEquals("", screen.findViewById<TextView>(R.id.tvName).text.toString())

        screen.findViewById<View>(R.id.tvShareApp).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(main.getString(R.string.my_account_share_text, main.getString(R.string.app_name)), share.getStringExtra(Intent.EXTRA_TEXT))

        screen.findViewById<View>(R.id.tvDarkMode).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        waitUntil { ThemePrefs(app).nightMode == AppCompatDelegate.MODE_NIGHT_YES }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun `the legal rows open the config's pages, feedback an e-mail to its address, the version developer options`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handle(Flow.MyAccountFlow)
        waitUntil { main.findViewById<View>(R.id.tvTerms) != null }
        fun open(row: Int): Intent {
            main.findViewById<View>(row).performClick()
            waitUntil { shadowOf(main).peekNextStartedActivity() != null }
            return shadowOf(main).nextStartedActivity
        }
        fun page(row: Int) = shadowOf(Robolectric.buildActivity(ExternalLinkActivity::class.java, open(row)).setup().get()
            .findViewById<WebView>(R.id.wvExternalLink)).lastLoadedUrl
        assertEquals("https://news.example/terms", page(R.id.tvTerms))
        assertEquals("https://news.example/privacy", page(R.id.tvPrivacy))
        val feedback = open(R.id.tvFeedback)
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto", feedback.data!!.scheme)
        assertEquals("feedback@news.example", feedback.data!!.schemeSpecificPart)
        main.findViewById<View>(R.id.tvVersion).performClick()
        waitUntil { main.findViewById<View>(R.id.tvDevMode).isShown }
        assertEquals(DeveloperOptionsActivity::class.java.name, open(R.id.tvDevMode).component!!.className)
        server.stop()
    }
}
