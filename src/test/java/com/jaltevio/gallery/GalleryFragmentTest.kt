package com.jaltevio.gallery

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailIntent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {
    @Test
    fun `an article's gallery lists its images, and choosing one opens it alone`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        main.handle(Flow.SingleArticleFlow(ArticleUi("1001", section = "news"), false))
        waitUntil { host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.any { it is ArticleDetailFragment && it.isResumed } == true }
        val page = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ArticleDetailFragment>().single()

        val image = server.url + "images/1001-1.png"
        page.accept(ArticleDetailIntent.OpenImage(GalleryContent("Budget day", listOf(ImageContent(image, "The chamber", "Agency"), ImageContent(image, "The vote", "Agency")))))
        waitUntil { main.findViewById<RecyclerView>(R.id.rvPhotoGallery)?.findViewHolderForAdapterPosition(1) != null }
        val list = main.findViewById<RecyclerView>(R.id.rvPhotoGallery)
        assertEquals(listOf("The chamber", "The vote"), (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvImageDescription).text.toString() })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.singlePhoto && main.findViewById<TextView>(R.id.tvPhotoDescription) != null }
        assertEquals("The vote", main.findViewById<TextView>(R.id.tvPhotoDescription).text.toString())
        server.stop()
    }
}
