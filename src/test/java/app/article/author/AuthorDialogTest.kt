package app.article.author

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import result.getOrNull
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class AuthorDialogTest {
    @Test
    fun `an article's author shows the bio, follow asks a signed-out reader to sign in and follows after it`() {
        newsServer().also { pointAppAt(it.url) }
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.realm.write { copyToRealm(AuthorDbo(501, "Alex Reporter", "", "Political editor", "Alex covers the council and Parliament.")) }
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        val author = Author("501", "Alex Reporter", "", "Political editor", "Alex covers the council and Parliament.", false, -1)
        AuthorUtil.showAuthors(main.supportFragmentManager, listOf(author))
        waitUntil { main.supportFragmentManager.findFragmentByTag("authorDialog")?.view?.findViewById<View>(R.id.authorBio)?.isShown == true }
        val dialog = main.supportFragmentManager.findFragmentByTag("authorDialog")!!.requireView()
        assertEquals("Alex Reporter", dialog.findViewById<TextView>(R.id.authorName).text)
        assertEquals("Alex covers the council and Parliament.", dialog.findViewById<TextView>(R.id.authorBio).text)

        dialog.findViewById<View>(R.id.followButton).performClick()
        assertEquals(R.id.auth, nav.currentDestination?.id)

        Thread.sleep(300) // the dialog starts waiting for the sign-in on an IO thread
        signIn(SsoEventOrigin.Authors(Trigger.Bio))
        waitUntil { main.supportFragmentManager.findFragmentByTag("authorDialog") == null }
        assertTrue(runBlocking { app.graph.authorAccess.getAuthor("501") }.getOrNull()!!.isFollowed)
    }
}
