package com.jaltevio.article.ui.comments

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.article.ui.wrapper.ArticleDirections
import com.jaltevio.domain.model.ArticleUi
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class VfCommentsFragmentTest {
    @Test
    fun `an article's comments list what the comment service holds for it, and show the empty note when it holds none`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        fun comments(articleUrl: String): String {
            main.handle(Flow.SingleArticleFlow(ArticleUi(articleUrl.substringAfterLast('/'), url = articleUrl), false))
            waitUntil { nav.currentDestination?.id == R.id.singleArticle }
            nav.navigate(ArticleDirections.actionComments(articleUrl, false))
            waitUntil { main.findViewById<WebView>(R.id.wvComments)?.let { shadowOf(it).lastLoadDataWithBaseURL }?.baseUrl == articleUrl }
            return shadowOf(main.findViewById<WebView>(R.id.wvComments)).lastLoadDataWithBaseURL.data
        }

        val listed = comments("https://news.example/news/1001")
        assertTrue(listed, "About time the council agreed on something." in listed && "Sam" in listed)
        assertTrue(comments("https://news.example/news/1002").contains("No comments yet."))
        server.stop()
    }

    @Test
    fun `an article opened for its comments shows them, and the article page's comment count button shows its count and leads to them`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig(); app.graph.topicRepository.requestTopicIfNeeded("local", true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        val article = app.graph.articleRepository.getArticle("3001", null)!!
        main.handle(Flow.SingleArticleFlow(article, false))
        waitUntil { main.findViewById<View>(R.id.btnCommentsCount)?.isShown == true }
        // the article's own count, as its teaser shows it
        waitUntil { main.findViewById<TextView>(R.id.btnCommentsCount).text == "12 comments" }
        main.findViewById<View>(R.id.btnCommentsCount).performClick()
        waitUntil { nav.currentDestination?.id == R.id.comments }
        main.handle(Flow.SingleArticleFlow(article, true))
        waitUntil { nav.currentDestination?.id == R.id.comments && nav.currentBackStackEntry!!.arguments!!.getBoolean("redirectToComments") }
        assertEquals("https://news.example/local/3001", nav.currentBackStackEntry!!.arguments!!.getString("url"))
        server.stop()
    }
}
