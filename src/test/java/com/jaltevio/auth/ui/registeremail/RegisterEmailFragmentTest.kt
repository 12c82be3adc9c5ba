package com.jaltevio.auth.ui.registeremail

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.UnbuiltScreens
import testing.app
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class RegisterEmailFragmentTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java)
        .apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
    private val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private fun field(index: Int) = main.findViewById<ViewGroup>(R.id.llRegisterFieldsContainer).getChildAt(index).findViewById<TextInputLayout>(R.id.tilRegisterField)

    private fun register(email: String, password: String) {
        field(0).editText!!.setText(email)
        field(1).editText!!.setText(password)
        main.findViewById<Button>(R.id.btnSubmit).performClick()
    }

    @Test
    fun `registration makes the account and signs in, a password failing the checklist is refused on the form`() {
        main.handle(Flow.AuthFlow(SsoEventOrigin.MyAccount))
        waitUntil { main.findViewById<Button>(R.id.ssoButton) != null }
        main.findViewById<Button>(R.id.ssoButton).performClick()
        waitUntil { main.findViewById<Button>(R.id.btnRegister) != null }
        main.findViewById<Button>(R.id.btnRegister).performClick()
        waitUntil { main.findViewById<ViewGroup>(R.id.llRegisterFieldsContainer)?.childCount == 2 }

        register("new.reader@example.com", "secret")
        assertEquals("The password does not meet the requirements.", field(1).error.toString())
        assertFalse(app.graph.sessionManager.isLoggedIn())

        register("new.reader@example.com", "Secret123")
        waitUntil { app.graph.sessionManager.isLoggedIn() && nav.currentDestination?.id == R.id.emailLogin }
        ShadowLooper.idleMainLooper()
        assertEquals("new.reader@example.com", app.graph.sessionManager.getUserEmail())
        assertEquals("new.reader@example.com", main.findViewById<EditText>(R.id.etLoginEmail).text.toString())
    }
}
