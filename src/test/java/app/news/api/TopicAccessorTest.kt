package app.news.api

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.pointAppAt

@RunWith(RobolectricTestRunner::class)
class TopicAccessorTest {
    private val server = newsServer().also { pointAppAt(it.url) }
    private val graph = app.graph

    @Test
    fun `a topic is fetched, parsed, stored and read back offline`() = runBlocking {
        graph.configRepository.fetchConfig()
        graph.topicRepository.requestTopicIfNeeded("news", force = true)
        server.stop()

        val topic = graph.topicDao.getNewsTopic("news")!!
        assertEquals(listOf("1001", "1002"), topic.articles.map { it.id })
        assertEquals("Council agrees new budget", graph.articleDao.getArticle("1001")!!.title)
    }

    @Test
    fun `a topic fetched again with an unchanged ETag keeps what is stored`() = runBlocking {
        graph.configRepository.fetchConfig()
        graph.topicRepository.requestTopicIfNeeded("news", force = true)
        graph.topicDao.getNewsTopic("news")!!.title = "Kept"
        graph.topicRepository.requestTopicIfNeeded("news", force = true)
        assertEquals("Kept", graph.topicDao.getNewsTopic("news")!!.title)
        server.stop()
    }

    @Test
    fun `a new home config replaces the topic rows of the one before, so a renamed section reads its new title`() = runBlocking {
        server.stop()
        fun home(version: String, title: String) = HomeConfigDbo(
            meta = MetaDbo(configVersion = version),
            items = listOf(HomeConfigItemDbo(0, ConfigTopicDbo("world", "v1/topics/world", title, "section"))),
        )
        graph.homeConfigDao.save(home("8", "World"))
        graph.homeConfigDao.save(home("9", "Abroad"))
        assertEquals("section_Abroad", graph.configRepository.getTopicUrlFor("v1/topics/world"))
    }
}
