package com.jaltevio.article.ui.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ArticleDetailFragmentTest {
    /** The article page as the pager puts it into the main screen. */
    private fun open(articleId: String): RecyclerView {
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.articleRepository.requestArticle(articleId)
        }
        val article = app.graph.articleRepository.getArticle(articleId, null)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        main.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ArticleDetailFragment.newInstance(article, 0))
            .commitNow()
        val list = main.findViewById<RecyclerView>(R.id.rvArticleDetail)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun `an article shows its paragraphs`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val list = open("1001")
        assertEquals("The council agreed its budget for next year on Monday.", (list.row(0) as TextView).text.toString())
        server.stop()
    }

    @Test
    fun `a premium article shows an unpaid reader its first three items and the locked panel`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val list = open("4001")
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Third part of the deal.", (list.row(2) as TextView).text.toString())
        waitUntil { list.findViewHolderForAdapterPosition(3) != null }
        assertEquals("Premium article", list.row(3).findViewById<TextView>(R.id.tvTitle).text)
        server.stop()
    }
}
