package app.news.api

import ic.ArticleContentRequest
import ic.ArticleTableId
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
    fun `a topic and its article are fetched, parsed, stored and read back offline`() = runBlocking {
        graph.configRepository.fetchConfig()
        graph.topicRepository.requestTopicIfNeeded("news", force = true)
        graph.articleRequestManager.process(ArticleContentRequest("news", "1001", ArticleTableId(1001, "news")))
        server.stop()

        assertEquals(listOf("1001", "1002"), graph.topicDao.getNewsTopic("news")!!.articles.map { it.id })
        val article = graph.articleDao.getArticle("1001")!!
        assertEquals("Council agrees new budget", article.title)
        assertEquals(listOf("paragraph", "image", "ignored"), article.contents.map { it.type })
        assertEquals("News Agency", article.contents[1].image!!.credit)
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
