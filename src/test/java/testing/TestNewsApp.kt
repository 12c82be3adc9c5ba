package testing

import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.jaltevio.news.NewsApp

/**
 * The app under test. Each test's app starts its own WorkManager and view-model factory, as a new
 * process would, rather than finding the ones that an earlier test's app left in static fields
 * (androidx.startup's results too).
 */
open class TestNewsApp : NewsApp() {
    override fun onCreate() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }

    /** Robolectric installs no content provider: the start-up initializers run in the apps of the tests that ask for them. */
    protected open val startsInitializers = false

    override fun startInitializers() {
        if (startsInitializers) super.startInitializers()
    }
}
