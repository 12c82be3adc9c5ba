package testing

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.jaltevio.news.NewsApp
import com.jaltevio.podcast.service.PodcastService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app under test. Each test's app starts its own WorkManager and view-model factory, as a new
 * process would, rather than finding the ones that an earlier test's app left in static fields
 * (androidx.startup's results too). It binds the podcast service for the app's media browsers, as the
 * system would: Robolectric binds no service itself.
 */
open class TestNewsApp : NewsApp() {
    lateinit var podcastService: PodcastService

    override fun onCreate() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
        podcastService = Robolectric.setupService(PodcastService::class.java)
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PodcastService::class.java), podcastService.onBind(intent))
    }

    /** Robolectric installs no content provider: the start-up initializers run in the apps of the tests that ask for them. */
    protected open val startsInitializers = false

    override fun startInitializers() {
        if (startsInitializers) super.startInitializers()
    }
}
