package app.article.author

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import result.getOrNull
import teaser.TeaserAdapter
import teaser.TeaserItem
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class AuthorDialogTest {
    @Test
    fun `an article's byline opens its author's bio, follow asks a signed-out reader to sign in and follows after it, and the author's chip lists the author's articles`() {
        newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        runBlocking { app.graph.configRepository.fetchConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("jaltevio://article/1001")))
        waitUntil { main.findViewById<TextView>(R.id.lblArticleLeadMediaAuthorName)?.takeIf { it.isShown }?.text == "Alex Reporter" }
        main.findViewById<View>(R.id.lblArticleLeadMediaAuthorName).performClick()
        val bio = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.authorBio) }
        waitUntil { bio()?.text == "Alex covers the council and Parliament." }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Alex Reporter", dialog.findViewById<TextView>(R.id.authorName).text)

        dialog.findViewById<View>(R.id.followButton).performClick()
        assertEquals(R.id.auth, nav.currentDestination?.id)

        Thread.sleep(300) // the dialog starts waiting for the sign-in on an IO thread
        signIn(SsoEventOrigin.Authors(Trigger.Bio))
        waitUntil { runBlocking { app.graph.authorAccess.getAuthor("501") }.getOrNull()?.isFollowed == true }

        main.handle(Flow.MyNewsFlow)
        val chips = { main.findViewById<RecyclerView>(R.id.rvMyNewsChips) }
        val chip = { (0 until (chips()?.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { (chips().findViewHolderForAdapterPosition(it)?.itemView as? TextView)?.takeIf { chip -> chip.text == "Alex Reporter" } } }
        waitUntil { chip() != null }
        chip()!!.performClick()
        val teasers = { (main.findViewById<RecyclerView>(R.id.rvTeasers)?.adapter as? TeaserAdapter)?.teasers.orEmpty().filterIsInstance<TeaserItem.Article>().map { it.article.title } }
        waitUntil { teasers() == listOf("Council agrees new budget") }
    }
}
