import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil
import java.io.File

/**
 * Starts the app from its launcher activity against the stand-in news server, follows the
 * activities it starts, and prints what the screen shows (and saves it as target/screen.png).
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val server = newsServer()
        pointAppAt(server.url)
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            val started = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            activity = started
            waitUntil { started.isFinishing || texts(started.window.decorView).isNotEmpty() }
            intent = shadowOf(started).nextStartedActivity
        }
        val root = activity!!.window.decorView
        println("Screen of ${activity.javaClass.simpleName}:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
