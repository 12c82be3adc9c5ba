package com.alsazo.commenting.view

import android.content.Intent
import android.widget.ListView
import com.gigya.socialize.android.GSAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommentsListActivityTest {
    @Test
    fun `lists the comments of the article's stream`() {
        GSAPI.getInstance().addComment("a17", "Ann", "Well put")
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsListActivity::class.java)
            .putExtra("extra_article_id", "a17")
        val screen = Robolectric.buildActivity(CommentsListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val list = screen.supportFragmentManager.fragments.single().requireView() as ListView
        assertEquals(listOf("Ann: Well put"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
