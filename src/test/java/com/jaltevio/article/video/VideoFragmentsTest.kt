package com.jaltevio.article.video

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import android.widget.VideoView
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailIntent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.VideoContent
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
import org.robolectric.shadows.ShadowVideoView
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class VideoFragmentsTest {
    @Test
    fun `an article's video plays its address, and a YouTube video opens the video's page`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        fun page(): ArticleDetailFragment {
            waitUntil { host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.any { it is ArticleDetailFragment && it.isResumed } == true }
            return host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ArticleDetailFragment>().single()
        }
        main.handle(Flow.SingleArticleFlow(ArticleUi("1001"), false))

        page().accept(ArticleDetailIntent.OpenVideo(VideoContent("https://video.example/1001.mp4", null, "jwplayer")))
        waitUntil { host.navController.currentDestination?.id == R.id.jwVideo && (host.childFragmentManager.primaryNavigationFragment as? JwVideoFragment)?.view != null }
        val video = shadowOf(host.childFragmentManager.primaryNavigationFragment!!.requireView() as VideoView)
        assertEquals("https://video.example/1001.mp4", video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        host.navController.popBackStack()
        page().accept(ArticleDetailIntent.OpenYoutube(VideoContent("https://www.youtube.com/watch?v=abc123", null, "youtube")))
        waitUntil { (host.childFragmentManager.primaryNavigationFragment as? YoutubeVideoFragment)?.view != null }
        assertEquals("https://www.youtube.com/watch?v=abc123", shadowOf(host.childFragmentManager.primaryNavigationFragment!!.requireView() as WebView).lastLoadedUrl)
        server.stop()
    }

    @Test
    fun `an article's lead video, its YouTube row and its gallery row open their screens`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        runBlocking { app.graph.configRepository.fetchConfig(); app.graph.articleRepository.requestArticle("1501") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        val nav = host.navController
        fun tap(position: Int, id: Int? = null): Int {
            main.handle(Flow.SingleArticleFlow(app.graph.articleRepository.getArticle("1501", null)!!, false))
            // the list of the page just opened, once its screen has replaced the one before
            val shown = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.rvArticleDetail) }
            waitUntil { (shown()?.adapter?.itemCount ?: 0) >= 5 }
            val list = shown()!!
            list.scrollToPosition(position)
            waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.let { row -> id?.let { row.findViewById<View>(it) } ?: row }.performClick()
            waitUntil { nav.currentDestination?.id != R.id.singleArticle }
            return nav.currentDestination!!.id
        }
        // in this order, as the meter may lock the article after a few reads, keeping its first items
        assertEquals(R.id.gallery, tap(4))
        assertEquals(R.id.youtubeVideo, tap(3))
        assertEquals(R.id.jwVideo, tap(0, R.id.ivArticleLeadMediaImage))
        server.stop()
    }
}
