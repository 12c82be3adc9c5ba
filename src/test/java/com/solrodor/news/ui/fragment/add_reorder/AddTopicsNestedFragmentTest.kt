package com.solrodor.news.ui.fragment.add_reorder

import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solrodor.library.ObjectGraph
import com.solrodor.library.data.data.tacos.OnBoarding
import com.solrodor.library.data.data.tacos.OnBoardingPage
import com.solrodor.library.data.data.Taco
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper
import com.solrodor.news.R
import com.solrodor.news.fillOldDataLayer
import com.solrodor.news.model.DrawerChildItem
import com.solrodor.news.model.DrawerDataObject
import com.solrodor.news.ui.adapter.TopicsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class AddTopicsNestedFragmentTest {
    @Test
    fun `a ticked topic enables done, and done stores the selection`() {
        val server = newsServer()
        fillOldDataLayer(server)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = ReorderParentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val list = parent.requireView().findViewById<RecyclerView>(R.id.add_topics_recycler_view)
        waitUntil { list.adapter != null }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val done = parent.requireView().findViewById<TextView>(R.id.reorder_done_button)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val key = ((list.adapter as TopicsAdapter).getItem(1) as DrawerChildItem).taco.key
        val box = row.findViewById<CheckBox>(R.id.item_checkbox)
        assertFalse(done.isEnabled)

        row.performClick()
        assertTrue(done.isEnabled)
        done.performClick()
        val selected = { ObjectGraph().getInstance(TacoHelper::class.java).selectedTacos.any { it.key == key } }
        waitUntil { selected() == box.isChecked }
        server.stop()
    }

    @Test
    fun `a page without topics gives no group, and the next page's group keeps its own title`() {
        val page = { title: String -> Gson().fromJson("""{"onBoardingText": {"settingsTitle": "$title"}}""", OnBoardingPage::class.java) }
        val onBoarding = OnBoarding(listOf(page("News"), page("Sport"), page("Culture")))
        val taco = Taco.Builder().setKey("k").build()
        val groups = DrawerDataObject.buildPageItems(app.resources, onBoarding, listOf(listOf(taco), emptyList(), listOf(taco)))
        assertEquals(listOf("News", "Culture"), groups.map { it.title })
    }
}
