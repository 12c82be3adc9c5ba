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
    fun `an article's Instagram posts show each the embed fetched from the server for it`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("jaltevio://article/1401")))
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvArticleDetail)?.adapter?.itemCount ?: 0) > 2 }
        val list = main.findViewById<RecyclerView>(R.id.rvArticleDetail)
        val embed = { position: Int ->
            list.scrollToPosition(position)
            waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            shadowOf(list.findViewHolderForAdapterPosition(position)!!.itemView as WebView).lastLoadDataWithBaseURL
        }
        assertEquals("<blockquote class=\"instagram-media\">Seals on the harbour wall</blockquote>", embed(1).data)
        assertEquals("https://www.instagram.com/p/Hseal1401/", embed(1).baseUrl)
        // each post its own embed
        assertEquals("<blockquote class=\"instagram-media\">Gulls over the quay</blockquote>", embed(2).data)
        server.stop()
    }
}
