package com.jaltevio.mynews.ui.root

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
import teaser.TeaserAdapter
import teaser.TeaserItem
import testing.app
import testing.newsServer
import testing.pointAppAt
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
}
