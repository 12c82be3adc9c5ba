package com.jaltevio.article.ui.detail

import androidx.viewpager2.widget.ViewPager2
import app.priledex.Flow
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ArticleAnalyticsTest {
    @Test
    fun `an article opened from a feed logs its article view when the reader moves on`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.topicRepository.requestTopicIfNeeded("local", true)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handle(Flow.ArticlesPagerFlow(listOf("3001", "3002"), false))
        waitUntil { main.findViewById<ViewPager2>(R.id.vpArticles)?.adapter?.itemCount == 2 }
        main.findViewById<ViewPager2>(R.id.vpArticles).currentItem = 1
        val events = FirebaseAnalytics.getInstance(app).events
        waitUntil { events.any { it.first == "article_view" && it.second?.getString("article_id") == "3001" } }
        val view = events.last { it.first == "article_view" }.second!!
        assertEquals("Harbour wall repairs begin", view.getString("headline"))
        assertEquals("2026-12-13", view.getString("published_date"))
        val open = events[events.indexOfLast { it.first == "article_view" } + 1]
        assertEquals("apps_article_open" to "https://news.example/local/3001", open.first to open.second?.getString("url"))
        server.stop()
    }
}
