package app.stories

import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.taboola.android.TBLClassicUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens

@RunWith(RobolectricTestRunner::class)
class FullScreenStoriesDialogTest {
    @Test
    fun `the stories dialog locks portrait, swaps its progress for the unit and hands back presses to its listener`() {
        val main = Robolectric.buildActivity(MainActivity::class.java).apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
        val unit = TBLClassicUnit(main)
        var backs = 0
        val dialog = FullScreenStoriesDialog(main, unit).apply { setListener { backs++ } }
        dialog.showWithOrientationLock(true)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)

        dialog.showContent()
        assertEquals(View.GONE, dialog.findViewById<ProgressBar>(R.id.loading_progress_bar).visibility)
        assertEquals(unit, dialog.findViewById<FrameLayout>(R.id.dialog_content_view).getChildAt(0))
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, backs)
    }
}
