package com.jaltevio.homefeed.ui

import android.widget.LinearLayout
import android.widget.TextView
import app.priledex.Flow
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomeFeedFragmentTest {
    @Test
    fun `the home feed lists the sections of the home config`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.handle(Flow.HomeFeedFlow)
        waitUntil { main.findViewById<LinearLayout>(R.id.llHomeFeedSections)?.childCount == 2 }
        val sections = main.findViewById<LinearLayout>(R.id.llHomeFeedSections)
        assertEquals(listOf("News", "Sport"), (0 until 2).map { (sections.getChildAt(it) as TextView).text.toString() })
        server.stop()
    }
}
