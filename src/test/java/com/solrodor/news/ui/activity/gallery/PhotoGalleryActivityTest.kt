package com.solrodor.news.ui.activity.gallery

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solrodor.library.ObjectGraph
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper
import com.solrodor.library.data.jobs.ContentJobManager
import com.solrodor.library.event.ContentJobProcessDoneEvent
import com.solrodor.library.event.MirrorBus
import com.solrodor.library.event.TacoUpdateEvent
import com.solrodor.library.manager.TacoDataRequestManager
import com.solrodor.news.R
import com.solrodor.news.fillOldDataLayer
import com.squareup.otto.Subscribe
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
class PhotoGalleryActivityTest {
    private val events = mutableListOf<Any>()
    private val listener = object {
        @Subscribe fun on(event: TacoUpdateEvent) { if (!event.isLoading) events += event }
        @Subscribe fun on(event: ContentJobProcessDoneEvent) { events += event }
    }

    @Test
    fun `a gallery lists its photos and a photo opens the pager at n of m`() {
        val server = newsServer()
        MirrorBus.INSTANCE.bus.register(listener)
        try {
            fillOldDataLayer(server)
            val graph = ObjectGraph()
            val topStories = "sections_topStories"
            graph.getInstance(TacoDataRequestManager::class.java).requestTacos(listOf(graph.getInstance(TacoHelper::class.java).getTaco(topStories)))
            waitUntil { events.any { it is TacoUpdateEvent } }
            graph.getInstance(ContentJobManager::class.java).requestContentJobAsap(graph.getInstance(ArticleTypeHelper::class.java).getArticleUiById("a2"), topStories)
            waitUntil { events.any { it is ContentJobProcessDoneEvent } }
            val gallery = graph.getInstance(ContentTypeHelper::class.java).getContentFor("a2", topStories).first { it.contentType == "gallery" }

            val activity = Robolectric.buildActivity(PhotoGalleryActivity::class.java, PhotoGalleryActivity.newIntent(app, gallery, "Top stories")).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.photo_gallery_list)
            assertEquals(3, list.adapter!!.itemCount)
            val second = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Umbrellas on the bridge", second.findViewById<TextView>(R.id.tvImageDescription).text.toString())
            second.findViewById<android.view.View>(R.id.ivGalleryImage).performClick()

            val detail = Robolectric.buildActivity(PhotoDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val counter = detail.findViewById<TextView>(R.id.activity_gallery_photo_counter)
            assertEquals("Photo 2 of 3", counter.text.toString())
            detail.findViewById<ViewPager>(R.id.activity_gallery_photo_detail_PhotosViewPager).currentItem = 2
            assertEquals("Photo 3 of 3", counter.text.toString())
        } finally {
            MirrorBus.INSTANCE.bus.unregister(listener)
            server.stop()
        }
    }
}
