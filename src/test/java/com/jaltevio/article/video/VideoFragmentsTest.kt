package com.jaltevio.article.video

import android.webkit.WebView
import android.widget.VideoView
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailIntent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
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
}
