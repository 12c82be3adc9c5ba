package app.news.api

import com.jaltevio.domain.model.auth.SsoEventOrigin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Success
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class NewsDigestAccessorTest {
    @Test
    fun `the digest comes with its articles, the premium one locked for a reader with no session and open to a signed-in one`() = runBlocking {
        val server = newsServer().also { pointAppAt(it.url) }
        app.graph.configRepository.fetchConfig()
        val digest = (app.graph.newsDigestSource.getNewsDigestData() as Success).value
        signIn(SsoEventOrigin.Onboarding)
        val signedIn = (app.graph.newsDigestSource.getNewsDigestData() as Success).value
        server.stop()

        assertEquals("Three stories to start your day.", digest.summary.leadText)
        assertEquals(listOf("1001" to false, "1002" to true, "2001" to false), digest.articles.map { it.id to it.isLocked })
        assertEquals(listOf("1001" to false, "1002" to false, "2001" to false), signedIn.articles.map { it.id to it.isLocked })
    }
}
