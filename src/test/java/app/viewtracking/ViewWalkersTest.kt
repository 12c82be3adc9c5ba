package app.viewtracking

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.registry.SessionRegistry
import app.session.TrackedSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewWalkersTest {
    @Test
    fun `walking from the tracked roots gives the bounds of the tracked view tree as JSON`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = View(activity)
        val frame = FrameLayout(activity).apply { addView(ad, FrameLayout.LayoutParams(40, 30)) }
        activity.setContentView(frame)
        shadowOf(Looper.getMainLooper()).idle()
        SessionRegistry.getInstance().add(TrackedSession(ad))
        val walkers = WalkerFactory()
        val tree = JSONObject()
        val visitor = object : ViewTreeWalker.Visitor {
            override fun visit(view: View, walker: ViewTreeWalker, observedViews: JSONObject, includeId: Boolean) {
                val node = walker.captureBounds(view)
                observedViews.accumulate("childViews", node)
                walker.walk(view, node, this, false, includeId)
            }
        }
        walkers.rootWalker.walk(null, tree, visitor, false, false)
        assertTrue(tree.toString().contains("\"childViews\":{\"x\":0,\"y\":0,\"width\":40,\"height\":30}"))
        assertEquals(0, walkers.rootWalker.captureBounds(null).getInt("width"))
    }
}
