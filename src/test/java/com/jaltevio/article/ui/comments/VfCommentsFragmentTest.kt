package com.jaltevio.article.ui.comments

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.article.ui.wrapper.ArticleDirections
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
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
}
