package fullscreen

import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import com.jaltevio.main.ui.MainActivity
import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playertypes.PlayerHandle
import testing.UnbuiltScreens

@RunWith(RobolectricTestRunner::class)
class FullscreenControllerTest {
    @Test
    fun `entering and leaving fullscreen shows and dismisses the dialog, turns the screen and tells the player`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val told = mutableListOf<Boolean>()
        val dialog = FullscreenDialog(main, main, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val fullscreen = FullscreenController(object : PlayerHandle {
            override fun setFullscreen(fullscreen: Boolean) { told += fullscreen }
        }, DeviceOrientationDelegate(main), SystemUiDelegate(dialog))

        fullscreen.enterFullscreen()
        assertTrue(dialog.isShowing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, dialog.window!!.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)

        fullscreen.exitFullscreen()
        assertFalse(dialog.isShowing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.requestedOrientation)
        assertEquals(listOf(true, false), told)
    }
}
