package com.jaltevio.podcast.ui.list

import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import app.priledex.Flow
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
import testing.freePort
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PodcastsListFragmentTest {
    private fun openPodcasts(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        return controller.setup().get().apply {
            handle(Flow.PodcastFlow)
        }
    }

    private fun MainActivity.titles() = findViewById<ListView>(R.id.lvPodcasts)?.adapter?.let { a -> (0 until a.count).map { a.getItem(it) } }

    @Test
    fun `the podcast tab lists the podcasts, and a podcast its episodes`() {
        pointAppAt(newsServer().url)
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = openPodcasts()
        waitUntil { main.titles() == listOf("The Daily Briefing", "Football Talk") }
        val list = main.findViewById<ListView>(R.id.lvPodcasts)
        list.performItemClick(null, 0, 0)
        waitUntil { main.titles() == listOf("Tuesday", "Monday") }
    }

    @Test
    fun `with the server down, the list shows the error message`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        server.stop()
        val main = openPodcasts()
        waitUntil { main.findViewById<TextView>(R.id.tvPodcastsError)?.isVisible == true }
        assertEquals("No internet connection to play podcasts.", main.findViewById<TextView>(R.id.tvPodcastsError).text)
    }
}
