package com.jaltevio.news.data.jobs

import androidx.work.WorkInfo
import androidx.work.WorkManager
import ic.ArticleTableId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ArticleContentWorkerTest {
    @Test
    fun `WorkManager's run for a topic and an article stores the article's content, unknown types as ignored`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.topicRepository.requestTopicIfNeeded("news", force = true)
        }
        val request = ArticleContentWorker.buildWorkRequest("news", "1001", ArticleTableId(1001, "news"), useDelay = false)
        val workManager = WorkManager.getInstance(app).apply { enqueue(request) }
        waitUntil { workManager.getWorkInfoById(request.id).get().state.isFinished }
        server.stop()

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get().state)
        val article = app.graph.articleDao.getArticle("1001")!!
        assertEquals(listOf("paragraph", "image", "ignored"), article.contents.map { it.type })
        assertEquals("News Agency", article.contents[1].image!!.credit)
    }
}
