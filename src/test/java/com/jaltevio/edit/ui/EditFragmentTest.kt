package com.jaltevio.edit.ui

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class EditFragmentTest {
    private fun MainActivity.rows(list: Int) = findViewById<RecyclerView>(list)?.children
        ?.map { it.findViewById<TextView>(R.id.lblAddHeaderItemName) ?: it.findViewById(R.id.lblAddTopicName) ?: it.findViewById(R.id.lblManageTopicName) }
        ?.map { it.text.toString() }?.toList().orEmpty()

    private fun followed() = runBlocking { app.graph.topicRepository.getSelectedTopics().map { it.name } }

    @Test
    fun `the add list groups topics under headers and filters them, ticking one follows it, and the manage list unfollows it`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.handle(Flow.EditFlow)
        waitUntil { main.rows(R.id.rvAddTopics).size == 6 }
        assertEquals(listOf("Sections", "News", "Sport", "Local", "Teams", "City FC"), main.rows(R.id.rvAddTopics))

        main.findViewById<EditText>(R.id.etSearch).setText("spo")
        waitUntil { main.rows(R.id.rvAddTopics) == listOf("Sport") }
        main.findViewById<RecyclerView>(R.id.rvAddTopics).getChildAt(0).findViewById<TextView>(R.id.chAddTopicItem).performClick()
        waitUntil { followed() == listOf("Sport") }

        main.findViewById<TextView>(R.id.btnEditRootManageTopics).performClick()
        waitUntil { main.rows(R.id.rvManageTopics) == listOf("Sport") }
        main.findViewById<RecyclerView>(R.id.rvManageTopics).getChildAt(0).findViewById<android.view.View>(R.id.btnManageTopicDelete).performClick()
        waitUntil { followed().isEmpty() && main.rows(R.id.rvManageTopics).isEmpty() }
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun `one drag of a followed topic's handle moves it past the next two`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking {
            app.graph.configRepository.fetchConfig()
            listOf("news", "sport", "local").forEachIndexed { i, key -> app.graph.topicRepository.setTopicSelected(key, true, i.toLong()) }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handle(Flow.EditFlow)
        waitUntil { main.findViewById<View>(R.id.btnEditRootManageTopics) != null }
        main.findViewById<View>(R.id.btnEditRootManageTopics).performClick()
        waitUntil { main.rows(R.id.rvManageTopics) == listOf("News", "Sport", "Local") }
        val list = main.findViewById<RecyclerView>(R.id.rvManageTopics)
        val height = list.getChildAt(0).height.toFloat()
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f + y, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        (1..12).forEach { touch(MotionEvent.ACTION_MOVE, it * height / 4); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)) }
        touch(MotionEvent.ACTION_UP, 3 * height)
        val stored = runBlocking { app.graph.topicRepository.getSelectedTopics() }.sortedBy { it.position }.map { it.name }
        assertEquals(listOf("Sport", "Local", "News"), stored)
        server.stop()
    }
}
