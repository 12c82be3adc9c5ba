package com.solrodor.news.ui.activity.link_dispatcher

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.Uri
import android.view.View
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.web.ExternalLinkActivity
import com.solrodor.news.fillOldDataLayer
import com.solrodor.news.ui.activity.TacoDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LinkDispatcherActivityTest {
    private fun open(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(LinkDispatcherActivity::class.java, intent).setup().get()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun `an article's link opens the article, a topic's link the topic, any other link the main screen's web deep link`() {
        val server = newsServer().also { pointAppAt(it.url) }
        try {
            fillOldDataLayer(server)
            val article = open(server.url + "news/uk-news/storm-closes-roads-12345")
            assertEquals(MainActivity::class.java.name, article.component!!.className)
            assertEquals(Uri.parse("jaltevio://article/12345"), article.data)

            val topic = open(server.url + "sections/politics")
            assertEquals(TacoDetailActivity::class.java.name, topic.component!!.className)
            assertEquals("sections_politics", topic.getStringExtra("taco_key"))

            // Any other link is handed on to the main screen, whose web deep link opens the article, else the page.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
            runBlocking { app.graph.configRepository.fetchConfig() }
            fun main(link: String) = Robolectric.buildActivity(MainActivity::class.java, open(link)).setup().get()
            val articlePage = main("https://news.example/news/1001")
            waitUntil { ArrayList<View>().also { articlePage.window.decorView.findViewsWithText(it, "Council agrees new budget", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            val page = main("https://elsewhere.example/about")
            waitUntil { shadowOf(page).peekNextStartedActivity() != null }
            val external = shadowOf(page).nextStartedActivity
            assertEquals(ExternalLinkActivity::class.java.name to "https://elsewhere.example/about", external.component!!.className to external.dataString)
        } finally {
            server.stop()
        }
    }
}
