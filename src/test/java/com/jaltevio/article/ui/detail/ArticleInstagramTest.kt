package com.jaltevio.article.ui.detail

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.Uri
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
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
class ArticleInstagramTest {
    @Test
    fun `an article with an Instagram post shows the embed fetched from the server`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("jaltevio://article/1401")))
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvArticleDetail)?.adapter?.itemCount ?: 0) > 1 }
        val list = main.findViewById<RecyclerView>(R.id.rvArticleDetail)
        list.scrollToPosition(1)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        val embed = shadowOf(list.findViewHolderForAdapterPosition(1)!!.itemView as WebView).lastLoadDataWithBaseURL
        assertEquals("<blockquote class=\"instagram-media\">Seals on the harbour wall</blockquote>", embed.data)
        assertEquals("https://www.instagram.com/p/Hseal1401/", embed.baseUrl)
        server.stop()
    }
}
