package com.jaltevio.mynews.ui.root

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teaser.TeaserAdapter
import teaser.TeaserItem
import testing.addGoogleAccount
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signInOnGooglePage
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MyNewsFragmentTest {
    private fun MainActivity.teaserTitles() =
        ((findViewById<RecyclerView>(R.id.rvTeasers)?.adapter as? TeaserAdapter)?.teasers ?: emptyList())
            .filterIsInstance<TeaserItem.Article>().map { it.article.title }

    private fun openMyNews(): MainActivity {
        runBlocking { app.graph.configRepository.fetchConfig() }
        runBlocking { listOf("news", "sport", "local").forEachIndexed { i, key -> app.graph.topicRepository.setTopicSelected(key, true, i.toLong()) } }
        signIn(SsoEventOrigin.Onboarding)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun `My News shows its chips and the latest articles, and a topic chip shows that topic's teasers`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val main = openMyNews()

        waitUntil { main.findViewById<RecyclerView>(R.id.rvMyNewsChips)?.findViewHolderForAdapterPosition(4) != null }
        val chips = main.findViewById<RecyclerView>(R.id.rvMyNewsChips)
        assertEquals(listOf("", "", "News", "Sport", "Local"), (0..4).map { (chips.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })
        waitUntil { main.teaserTitles().isNotEmpty() }
        assertTrue(main.teaserTitles().containsAll(listOf("Council agrees new budget", "Late goal settles the derby", "Harbour wall repairs begin")))

        chips.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil { main.teaserTitles().toSet() == setOf("Late goal settles the derby", "Sports quiz of the week") }
        server.stop()
    }

    @Test
    fun `a teaser of the latest news opens the pager on its own article`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val main = openMyNews()
        waitUntil { main.teaserTitles().isNotEmpty() }
        val list = main.findViewById<RecyclerView>(R.id.rvTeasers)
        val teasers = (list.adapter as TeaserAdapter).teasers
        val row = teasers.indexOfFirst { it is TeaserItem.Article }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val args = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController.currentBackStackEntry!!.arguments!!
        assertEquals((teasers[row] as TeaserItem.Article).article.id, args.getStringArray("articlesIds")!![args.getInt("teaserPosition")])
        server.stop()
    }

    @Test
    fun `signing in from the latest news shows the followed topics' chips`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        runBlocking { app.graph.topicRepository.setTopicSelected("sport", true, 0) }
        addGoogleAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.findViewById<View>(R.id.btnFeedRefresh)?.isShown == true }
        main.findViewById<View>(R.id.btnFeedRefresh).performClick()
        waitUntil { main.findViewById<LinearLayout>(R.id.tvSocialProviders)?.childCount == 1 }
        main.findViewById<LinearLayout>(R.id.tvSocialProviders).getChildAt(0).performClick()
        signInOnGooglePage(main)

        waitUntil { (main.findViewById<RecyclerView>(R.id.rvMyNewsChips)?.findViewHolderForAdapterPosition(2)?.itemView as? TextView)?.text == "Sport" }
        server.stop()
    }
}
