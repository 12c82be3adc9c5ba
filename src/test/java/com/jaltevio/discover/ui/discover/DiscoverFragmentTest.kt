package com.jaltevio.discover.ui.discover

import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class DiscoverFragmentTest {
    private fun followed() = runBlocking { app.graph.topicRepository.getSelectedTopics().map { it.name } }

    private fun MainActivity.texts(list: Int, view: Int) =
        findViewById<RecyclerView>(list)?.children?.map { it.findViewById<TextView>(view).text.toString() }?.toList().orEmpty()

    private fun MainActivity.topicButton(name: String) = findViewById<RecyclerView>(R.id.recyclerView).children
        .first { it.findViewById<TextView>(R.id.tvDiscoverTopicName).text == name }.findViewById<Button>(R.id.btnDiscoverTopic)

    @Test
    fun `Discover lists the server's topics, adding one follows it into My News' chips and removing it unfollows it`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        signIn(SsoEventOrigin.Onboarding)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        nav.navigate(R.id.discover)
        waitUntil { main.texts(R.id.recyclerView, R.id.tvDiscoverTopicName).size == 4 }
        assertEquals(setOf("News", "Sport", "Local", "City FC"), main.texts(R.id.recyclerView, R.id.tvDiscoverTopicName).toSet())

        main.topicButton("Sport").performClick()
        waitUntil { followed() == listOf("Sport") && main.topicButton("Sport").text == "Remove" }
        main.handle(Flow.MyNewsFlow)
        waitUntil { "Sport" in main.texts(R.id.rvMyNewsChips, R.id.tvChip) }

        nav.navigate(R.id.discover)
        waitUntil { main.texts(R.id.recyclerView, R.id.tvDiscoverTopicName).size == 4 }
        main.topicButton("Sport").performClick()
        waitUntil { followed().isEmpty() && main.topicButton("Sport").text == "Add" }
        controller.pause().stop().destroy()
        server.stop()
    }
}
