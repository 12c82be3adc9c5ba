package app.news.api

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
}
