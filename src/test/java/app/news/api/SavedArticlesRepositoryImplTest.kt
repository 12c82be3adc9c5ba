package app.news.api

import com.jaltevio.domain.model.auth.SsoEventOrigin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class SavedArticlesRepositoryImplTest {
    @Test
    fun `a signed-in reader saves an article of the news topic, finds it among the saved ones and deletes it`() = runBlocking {
        val server = newsServer().also { pointAppAt(it.url) }
        app.graph.configRepository.fetchConfig()
        app.graph.topicRepository.requestTopicIfNeeded("news", force = true)
        server.stop()
        signIn(SsoEventOrigin.Onboarding)
        val saved = app.graph.savedArticlesRepository

        saved.saveArticles(listOf("1001"))
        assertEquals(listOf("1001" to "Council agrees new budget"), saved.getSavedArticles().map { it.id to it.title })
        saved.removeArticles(listOf("1001"))
        assertEquals(emptyList<String>(), saved.getSavedArticles().map { it.id })
    }
}
