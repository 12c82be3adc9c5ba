package com.jaltevio.auth.ui.updatepassword

import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.UnbuiltScreens

@RunWith(RobolectricTestRunner::class)
class UpdatePasswordSuccessFragmentTest {
    @Test
    fun `done sends the result to the screen that asked and goes back to it`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        var result = false
        host.childFragmentManager.setFragmentResultListener("update_password_request", main) { _, _ -> result = true }

        host.navController.navigate(R.id.updatePasswordSuccess)
        ShadowLooper.idleMainLooper()
        main.findViewById<Button>(R.id.doneButton).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(result)
        assertEquals(R.id.myNews, host.navController.currentDestination?.id)
    }
}
