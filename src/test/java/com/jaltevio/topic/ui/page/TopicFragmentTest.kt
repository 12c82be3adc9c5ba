package com.jaltevio.topic.ui.page

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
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
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import teaser.TeaserAdapter
import teaser.TeaserItem
import testing.UnbuiltScreens
import testing.app
import testing.freePort
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TopicFragmentTest {
    private fun openTopic(key: String = "local", title: String = "Local"): MainActivity {
        runBlocking { app.graph.configRepository.fetchConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        return controller.setup().get().apply {
            handle(Flow.SingleTopicFlow(key, title))
            waitUntil { nav.currentDestination?.id == R.id.singleTopic && findViewById<View>(R.id.rvMyNewsChips) == null && findViewById<View>(R.id.rvTeasers) != null }
        }
    }

    private val MainActivity.nav
        get() = (supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private fun MainActivity.teaser(position: Int): View =
        findViewById<RecyclerView>(R.id.rvTeasers).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun `a topic's page lists its teasers with the in-house advert in its slot, and a teaser opens the article`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val main = openTopic()
        val list = main.findViewById<RecyclerView>(R.id.rvTeasers)
        val adapter = list.adapter as TeaserAdapter
        waitUntil { adapter.teasers.getOrNull(3) is TeaserItem.Advert }
        assertEquals(5, adapter.teasers.size)
        assertEquals("Harbour wall repairs begin", main.teaser(0).findViewById<TextView>(R.id.tvTeaserTitle).text)
        waitUntil { main.teaser(0).findViewById<TextView>(R.id.tvTeaserComments).text == "12 comments" }
        list.scrollToPosition(3)
        waitUntil { main.findViewById<View>(R.id.tvInHouseAdvert)?.isShown == true }
        list.scrollToPosition(4)
        waitUntil { list.findViewHolderForAdapterPosition(4) != null }

        // The row after the advert holds the fourth article.
        main.teaser(4).performClick()
        val entry = main.nav.currentBackStackEntry!!
        assertEquals(R.id.articlesPager, entry.destination.id)
        assertArrayEquals(arrayOf("3001", "3002", "3003", "3004"), entry.arguments!!.getStringArray("articlesIds"))
        assertEquals(3, entry.arguments!!.getInt("teaserPosition"))
        server.stop()
    }

    @Test
    fun `a puzzle teaser opens the puzzle's page, not the article pager`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val main = openTopic("sport", "Sport")
        val list = main.findViewById<RecyclerView>(R.id.rvTeasers)
        waitUntil { (list.adapter as TeaserAdapter).teasers.size >= 2 && list.findViewHolderForAdapterPosition(1) != null }
        val position = (list.adapter as TeaserAdapter).teasers.indexOfFirst { (it as? TeaserItem.Article)?.article?.title == "Sports quiz of the week" }
        main.teaser(position).performClick()
        waitUntil { main.nav.currentDestination?.id == R.id.puzzleArticle }
        assertEquals("https://news.example/puzzles/sport-quiz", main.nav.currentBackStackEntry!!.arguments!!.getString("url"))
        server.stop()
    }

    @Test
    fun `saving a teaser asks a signed-out reader to sign in, saves it once signed in, and the page shows it saved`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val main = openTopic()
        waitUntil { main.findViewById<RecyclerView>(R.id.rvTeasers).findViewHolderForAdapterPosition(0) != null }

        main.teaser(0).findViewById<View>(R.id.btnTeaserSave).performClick()
        waitUntil { main.nav.currentDestination?.id == R.id.auth }
        shadowOf(Looper.getMainLooper()).idle()

        signIn(SsoEventOrigin.SavedArticles(Trigger.Teaser))
        waitUntil { runBlocking { app.graph.savedArticlesRepository.getSavedArticles() }.map { it.id } == listOf("3001") }

        val again = openTopic()
        waitUntil { again.findViewById<RecyclerView>(R.id.rvTeasers).findViewHolderForAdapterPosition(0) != null }
        val save = { again.teaser(0).findViewById<TextView>(R.id.btnTeaserSave) }
        assertEquals("Saved", save().text)
        save().performClick()
        waitUntil { save().text == "Save" && runBlocking { app.graph.savedArticlesRepository.getSavedArticles() }.isEmpty() }
        server.stop()
    }

    @Test
    fun `with the server down the page shows its error, and refresh once it is back shows the teasers`() {
        val port = freePort()
        newsServer(port).also { pointAppAt(it.url) }.also { runBlocking { app.graph.configRepository.fetchConfig() } }.stop()
        val main = openTopic()
        val error = main.findViewById<View>(R.id.llFeedError)
        waitUntil { error.visibility == View.VISIBLE }

        val server = newsServer(port)
        main.findViewById<View>(R.id.btnFeedRefresh).performClick()
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvTeasers).adapter as TeaserAdapter).teasers.size == 5 }
        assertEquals(View.GONE, error.visibility)
        server.stop()
    }
}
