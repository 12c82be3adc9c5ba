package testing

import android.os.Looper
import com.jaltevio.news.NewsApp
import newsserver.NewsServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/** The app under test, pointed at a stand-in server through its base URL setting. */
val app: NewsApp get() = RuntimeEnvironment.getApplication() as NewsApp

fun pointAppAt(url: String) {
    app.getSharedPreferences("settings", 0).edit().putString("base_url", url).commit()
}

fun newsServer(port: Int = 0) = NewsServer(File("stubs/server/data"), port).start()

/** A port that nothing listens on. */
fun freePort() = ServerSocket(0).use { it.localPort }

/** Runs the main looper, and lets other threads work, until [condition] holds. */
fun waitUntil(condition: () -> Boolean) {
    repeat(1000) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
    fail("Condition not reached")
}
