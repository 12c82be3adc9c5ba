package testing

import androidx.work.impl.WorkManagerImpl
import com.jaltevio.news.NewsApp

/**
 * The app under test. Each test's app starts its own WorkManager, as a new process would, rather
 * than finding the one that an earlier test's app left in WorkManager's static fields.
 */
class TestNewsApp : NewsApp() {
    override fun onCreate() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        super.onCreate()
    }
}
