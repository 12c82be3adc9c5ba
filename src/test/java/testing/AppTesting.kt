package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.auth.AccessToken
import app.auth.RefreshToken
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.loginradius.androidsdk.activity.WebViewActivity
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import com.jaltevio.news.NewsApp
import newsserver.NewsServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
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

fun newsServer(port: Int = 0, dataDir: File = File("stubs/server/data")) = NewsServer(dataDir, port).start()

/** A port that nothing listens on. */
fun freePort() = ServerSocket(0).use { it.localPort }

/** Runs the main looper, and lets other threads work, until [condition] holds. */
fun waitUntil(condition: () -> Boolean) {
    repeat(3000) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
    fail("Condition not reached")
}

/** Stands in for the screens that are not built yet, so that navigation can reach their destinations. */
class UnbuiltScreens : androidx.fragment.app.FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): androidx.fragment.app.Fragment =
        try {
            super.instantiate(classLoader, className)
        } catch (e: androidx.fragment.app.Fragment.InstantiationException) {
            androidx.fragment.app.Fragment()
        }
}

/** Signs a reader in through the sign-in service's stand-in, from [origin], off the main thread. */
fun signIn(origin: SsoEventOrigin) {
    AuthenticationAPI.addAccount("token", LoginRadiusUltimateUserProfile("uid-1", listOf(LoginRadiusEmail("Primary", "reader@example.com")), null, "Reader", null, "Email", true))
    val session = app.graph.sessionManager
    val login = thread {
        runBlocking {
            session.saveTokens(AccessToken("token"), RefreshToken("refresh"))
            session.onLogin(session.loadUserProfile(AccessToken("token")), origin)
        }
    }
    waitUntil { !login.isAlive }
}

/** Adds the Google account that [signInOnGooglePage] signs in with to the sign-in service's stand-in. */
fun addGoogleAccount() = AuthenticationAPI.addAccount("google-token", LoginRadiusUltimateUserProfile("uid-g", listOf(LoginRadiusEmail("Primary", "reader@gmail.com")), null, "Reader", null, "Google", true))

/** Signs in on the sign-in service's Google page that [activity] started, and hands the page's result back to it. */
fun signInOnGooglePage(activity: Activity) {
    waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
    val started = shadowOf(activity).nextStartedActivityForResult
    val page = Robolectric.buildActivity(WebViewActivity::class.java, started.intent).setup().get()
    page.findViewById<EditText>(WebViewActivity.ACCOUNT_ID).setText("reader@gmail.com")
    page.findViewById<View>(WebViewActivity.SIGN_IN_ID).performClick()
    shadowOf(activity).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
}
