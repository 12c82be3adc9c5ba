package testing

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.work.impl.WorkManagerImpl
import com.jaltevio.news.NewsApp
import com.jaltevio.podcast.service.PodcastService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app under test. Each test's app starts its own WorkManager and view-model factory, as a new
 * process would, rather than finding the ones that an earlier test's app left in static fields.
 * It binds the podcast service for the app's media browsers, as the system would: Robolectric binds
 * no service itself.
 */
class TestNewsApp : NewsApp() {
    lateinit var podcastService: PodcastService

    override fun onCreate() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
        podcastService = Robolectric.setupService(PodcastService::class.java)
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, PodcastService::class.java), podcastService.onBind(intent))
    }
}
