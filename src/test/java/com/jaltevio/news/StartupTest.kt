package com.jaltevio.news

import android.content.Context
import app.auth.InstallationPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.PrebidMobile
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.TestNewsApp
import testing.app
import testing.newsServer
import testing.signIn
import testing.waitUntil
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = StartupTest.UpdatedApp::class)
class StartupTest {
    /** The app as it starts after an update from the older app: its data wait to be carried over, and the config is kept. */
    class UpdatedApp : TestNewsApp() {
        val data: File = Files.createTempDirectory("data").toFile().also { File("stubs/server/data").copyRecursively(it, overwrite = true) }
        val server = newsServer(dataDir = data)
        override val startsInitializers = true

        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            getSharedPreferences("settings", 0).edit().putString("base_url", server.url).commit()
            InstallationPrefs(this).setMigrationNeeded()
            runBlocking { graph.configRepository.fetchConfig() }
        }
    }

    @Test
    fun `the start runs the initializers, and sets up Prebid when the config enables Ozone`() {
        val graph = app.graph
        waitUntil { graph.podcastDataSource.findPodcast("daily") != null }

        val analytics = FirebaseAnalytics.getInstance(app)
        waitUntil { analytics.userId != "uid-1" }
        signIn(SsoEventOrigin.Onboarding)
        waitUntil { analytics.userId == "uid-1" }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { graph.appScope.coroutineContext.job.children.none() }
        assertFalse(PrebidMobile.isSdkInitialized())

        val updated = app as UpdatedApp
        val config = File(updated.data, "v2/publications/news/app.json")
        config.writeText(config.readText().replace(Regex("(\"ozoneAds\":\\s*\\{\\s*\"isEnabled\":\\s*)false"), "$1true"))
        runBlocking { graph.configRepository.fetchConfig() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { PrebidMobile.isSdkInitialized() }
        updated.server.stop()
        updated.data.deleteRecursively()
    }
}
