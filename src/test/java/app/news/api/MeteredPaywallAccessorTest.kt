package app.news.api

import app.subscription.model.PaywallState.DefaultState
import app.subscription.model.PaywallState.LockedState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.app
import testing.newsServer
import testing.pointAppAt
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MeteredPaywallAccessorTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun `reads are counted up to the limit, and a new period on the server's clock starts again`() = runBlocking {
        val data = folder.newFolder().also { File("stubs/server/data").copyRecursively(it) }
        val server = newsServer(dataDir = data)
        pointAppAt(server.url)
        app.graph.configRepository.fetchConfig()
        val paywall = app.graph.paywallAccessor
        paywall.setupPaywall()
        val type = paywall.getType()

        paywall.recordPaywallView(type)
        assertEquals(DefaultState(type, count = 1, remaining = 2, term = "1 month"), paywall.getState())
        repeat(3) { paywall.recordPaywallView(type) }
        assertEquals(LockedState(type), paywall.getState())

        val time = File(data, "v1/time.json")
        time.writeText(time.readText().replace("2026-12-01", "2027-01-05"))
        paywall.setupPaywall()
        assertEquals(DefaultState(type, count = 0, remaining = 3, term = "1 month"), paywall.getState())
        server.stop()
    }
}
