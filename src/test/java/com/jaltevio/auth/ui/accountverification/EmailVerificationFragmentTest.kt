package com.jaltevio.auth.ui.accountverification

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.UnbuiltScreens
import testing.app
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class EmailVerificationFragmentTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java)
        .apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
    private val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    @Test
    fun `a good token signs in and closes the screen`() {
        AuthenticationAPI.addAccount("new-reader-token", LoginRadiusUltimateUserProfile("uid-n", listOf(LoginRadiusEmail("Primary", "new@example.com")), null, "New", null, "Email", true))
        AuthenticationAPI.addVerificationToken("vtoken", "new-reader-token")
        nav.navigate(R.id.emailVerification, bundleOf("token" to "vtoken"))

        waitUntil { app.graph.sessionManager.isLoggedIn() && nav.currentDestination?.id == R.id.myNews }
        assertEquals("new@example.com", app.graph.sessionManager.getUserEmail())
    }

    @Test
    fun `a bad token shows the error dialog with its text and stays signed out, and OK goes back to the screen before`() {
        nav.navigate(R.id.emailVerification, bundleOf("token" to "unknown"))

        waitUntil { nav.currentDestination?.id == R.id.emailVerificationError }
        assertFalse(app.graph.sessionManager.isLoggedIn())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.error_unknown_description), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { nav.currentDestination?.id == R.id.myNews }
        assertEquals(listOf(R.id.nav_main, R.id.myNews), nav.currentBackStack.value.map { it.destination.id })
    }
}
