package com.solrodor.news.ui.fragment.article_detail

import android.app.DialogFragment
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.library.ObjectGraph
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper
import com.solrodor.library.event.MirrorBus
import com.solrodor.library.event.TacoUpdateEvent
import com.solrodor.library.manager.TacoDataRequestManager
import com.solrodor.news.R
import com.solrodor.news.fillOldDataLayer
import com.solrodor.news.ui.activity.article_detail.ArticleDetailActivity2
import com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ArticleDetailFragmentTest {
    private var topicLoaded = false
    private val listener = object {
        @Subscribe fun on(event: TacoUpdateEvent) { if (!event.isLoading) topicLoaded = true }
    }

    @Test
    fun `the article's content is fetched into the old data layer and shown, its gallery opens, and its authors' dialog follows an author`() {
        val server = newsServer()
        MirrorBus.INSTANCE.bus.register(listener)
        try {
            fillOldDataLayer(server)
            val graph = ObjectGraph()
            val topStories = "sections_topStories"
            graph.getInstance(TacoDataRequestManager::class.java).requestTacos(listOf(graph.getInstance(TacoHelper::class.java).getTaco(topStories)))
            waitUntil { topicLoaded }
            val article = graph.getInstance(ArticleTypeHelper::class.java).getArticleUiById("a2")

            val activity = Robolectric.buildActivity(ArticleDetailActivity2::class.java, ArticleDetailActivity2.newIntent(app, article, topStories)).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rvArticleDetail)
            waitUntil { list.adapter!!.itemCount == 3 }
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            val texts = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            assertEquals("Rain all week", (texts[0] as android.view.ViewGroup).getChildAt(1).let { (it as TextView).text.toString() })
            assertEquals("Bring an umbrella.", (texts[1] as TextView).text.toString().trim())
            texts[2].performClick()
            assertEquals(PhotoGalleryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            // the stored follow state loads at once, before the tap, as the box's listener writes what it is set to
            RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
            AuthorsListDialog.newInstance(article.authors).show(activity.fragmentManager, "authors")
            activity.fragmentManager.executePendingTransactions()
            shadowOf(Looper.getMainLooper()).idle()
            val box = (activity.fragmentManager.findFragmentByTag("authors") as DialogFragment).dialog.findViewById<CheckBox>(R.id.author_follow_checkbox)
            box.performClick()
            waitUntil { graph.getInstance(AuthorHelper::class.java).isFollowedById("au1") }
        } finally {
            RxJavaHooks.reset()
            MirrorBus.INSTANCE.bus.unregister(listener)
            server.stop()
        }
    }
}
