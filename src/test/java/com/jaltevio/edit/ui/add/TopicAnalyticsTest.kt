package com.jaltevio.edit.ui.add

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class TopicAnalyticsTest {
    @Test
    fun `following a topic in the edit screen logs its selection with the topic's name`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.handle(Flow.EditFlow)
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvAddTopics)?.childCount ?: 0) == 6 }
        val sport = (0 until 6).map { main.findViewById<RecyclerView>(R.id.rvAddTopics).getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.lblAddTopicName)?.text == "Sport" }
        sport.findViewById<TextView>(R.id.chAddTopicItem).performClick()
        val events = FirebaseAnalytics.getInstance(app).events
        waitUntil { events.any { it.first == "apps_edit_topic_selected" && it.second?.getString("topic_name") == "Sport" } }
        controller.pause().stop().destroy()
        server.stop()
    }
}
