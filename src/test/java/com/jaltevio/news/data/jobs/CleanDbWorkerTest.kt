package com.jaltevio.news.data.jobs

import android.app.Activity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.news.access.CleanDbAccess
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rb.DataException.RetryableException
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class CleanDbWorkerTest {
    /** Stores a topic's articles from the stand-in server, and one article no topic lists. */
    private fun storeTopicAndAnOrphan() = runBlocking {
        val server = newsServer().also { pointAppAt(it.url) }
        app.graph.configRepository.fetchConfig()
        app.graph.topicRepository.requestTopicIfNeeded("news", force = true)
        server.stop()
        app.graph.articleDao.upsert(ArticleDbo(id = "orphan"))
    }

    /** Puts [value] in the graph in place of what its lazy val [name] would build. */
    private fun graphHolds(name: String, value: Any) =
        app.graph.javaClass.getDeclaredField("$name\$delegate").apply { isAccessible = true }.set(app.graph, lazyOf(value))

    private fun runCleanWork(): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        val id: UUID = OneTimeWorkRequest.from(CleanDbWorker::class.java).also { workManager.enqueue(it) }.id
        lateinit var info: WorkInfo
        waitUntil { info = workManager.getWorkInfoById(id).get(); info.state.isFinished || info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED }
        return info
    }

    @Test
    fun `WorkManager's run cleans the orphaned data and records when`() {
        storeTopicAndAnOrphan()
        assertEquals(WorkInfo.State.SUCCEEDED, runCleanWork().state)
        waitUntil { app.graph.cleanDbStats.getLastCleanedAt() > 0 }
        assertNull(app.graph.articleDao.getArticle("orphan"))
        assertNotNull(app.graph.articleDao.getArticle("1001"))
    }

    @Test
    fun `the run keeps an article that no topic lists but the reader saved`() {
        storeTopicAndAnOrphan()
        signIn(SsoEventOrigin.SavedArticles(Trigger.Article))
        val saved = { runBlocking { app.graph.savedArticlesRepository.saveArticles(listOf("orphan")); app.graph.savedArticlesRepository.getSavedArticles() }.map { it.id } }
        assertEquals(listOf("orphan"), saved())
        assertEquals(WorkInfo.State.SUCCEEDED, runCleanWork().state)
        waitUntil { app.graph.cleanDbStats.getLastCleanedAt() > 0 }
        assertEquals(listOf("orphan"), saved())
    }

    @Test
    fun `the run fails while an activity is started, and nothing is cleaned`() {
        storeTopicAndAnOrphan()
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(WorkInfo.State.FAILED, runCleanWork().state)
        assertNotNull(app.graph.articleDao.getArticle("orphan"))
    }

    @Test
    fun `a retryable error asks WorkManager to run it again`() {
        graphHolds("cleanDbAccess", object : CleanDbAccess {
            override fun run(forceRun: Boolean) = throw RetryableException("database busy")
        })
        val info = runCleanWork()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(1, info.runAttemptCount)
    }
}
