package testing

import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import com.jaltevio.news.NewsApp

/**
 * The app under test. Each test's app starts its own WorkManager and view-model factory, as a new
 * process would, rather than finding the ones that an earlier test's app left in static fields.
 */
open class TestNewsApp : NewsApp() {
    override fun onCreate() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
