package com.solrodor.news.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.library.ObjectGraph
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper
import com.solrodor.library.manager.TacoDataRequestManager
import com.solrodor.library.manager.TacoManager
import com.solrodor.news.R
import com.solrodor.news.fillOldDataLayer
import com.solrodor.news.ui.activity.article_detail.ArticleDetailActivity2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TacoDetailActivityTest {
    private val politics = "sections_politics"
    private val graph = ObjectGraph()

    private fun TacoDetailActivity.titles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.open_taco_card_content_RecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.teaser_title_text).text.toString()
        }
    }

    /** Adds or removes the topic from the menu and reads the snackbar, which it then takes away. */
    private fun TacoDetailActivity.toggle(): String {
        shadowOf(this).clickMenuItem(R.id.action_add_remove_topic)
        waitUntil { findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        val text = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        val snackbar = text.parent.parent as View
        (snackbar.parent as ViewGroup).removeView(snackbar)
        return text.text.toString()
    }

    private fun selected() = graph.getInstance(TacoHelper::class.java).selectedTacos.any { it.key == politics }

    @Test
    fun `a topic shows its stored teasers, fetches again on refresh, opens a teaser's article, and is removed and added with the snackbar`() {
        val server = newsServer()
        try {
            fillOldDataLayer(server)
            TacoManager.INSTANCE.refreshTaco(politics)
            waitUntil { !graph.getInstance(TacoDataRequestManager::class.java).isRequesting(politics) }
            val activity = Robolectric.buildActivity(TacoDetailActivity::class.java, TacoDetailActivity.createIntent(app, politics, "Politics")).setup().get()
            waitUntil { runCatching { activity.titles().isNotEmpty() }.getOrDefault(false) }
            assertEquals(listOf("Vote on Friday"), activity.titles())

            val fetches = server.seen.count { "tacos/sections/politics" in it }
            shadowOf(activity).clickMenuItem(R.id.action_refresh)
            waitUntil { server.seen.count { "tacos/sections/politics" in it } > fetches && !graph.getInstance(TacoDataRequestManager::class.java).isRequesting(politics) }
            assertEquals(listOf("Vote on Friday"), activity.titles())

            // the teaser opens the older app's article detail, with its content
            activity.findViewById<RecyclerView>(R.id.open_taco_card_content_RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val article = Robolectric.buildActivity(ArticleDetailActivity2::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val content = article.findViewById<RecyclerView>(R.id.rvArticleDetail)
            waitUntil { content.adapter!!.itemCount == 2 }
            content.measure(0, 0); content.layout(0, 0, 1000, 4000)
            assertEquals("Polls open at seven.", (content.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString().trim())

            assertEquals(app.getString(R.string.snackbar_topic_removed), activity.toggle())
            assertEquals(false, selected())
            assertEquals(app.getString(R.string.snackbar_topic_added), activity.toggle())
            assertEquals(true, selected())
        } finally {
            server.stop()
        }
    }
}
