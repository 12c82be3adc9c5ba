/*
 * Runs the orphaned-data cleanup on a background coroutine and refuses to start while any activity
 * is started, unless forced. run calls prepareClean synchronously, which records the start time
 * and may throw. It then launches the clean, which stores the finish time in prefs and a formatted
 * timestamp as a Crashlytics custom key.
 */
package app.news.api

import app.news.access.CleanDbAccess
import app.news.orphaned.OrphanedDataSource
import app.news.prefs.CleanDbStatsPrefs
import app.runtime.ActivityLifecycleCallbacks
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.CrashlyticsLogger
import logging.Logger

class CleanDbAccessor(
    private val orphanedDataSource: OrphanedDataSource,
    private val crashlyticsLogger: CrashlyticsLogger,
    private val activityLifecycleCallbacks: ActivityLifecycleCallbacks,
    private val cleanDbStatsPrefs: CleanDbStatsPrefs
) : CleanDbAccess {

    /**
     * Recomputed on every read and formatted in the default locale's date-time style.
     */
    private val formatCurrentTime: String
        get() = DateFormat.getDateTimeInstance().format(Date())

    open class CleanDbException(message: String) : Exception(message)

    private class ActivitiesRunningException :
        CleanDbException(ActivitiesRunningException::class.java.simpleName)

    private fun hasStartedActivities(activityLifecycleCallbacks: ActivityLifecycleCallbacks): Boolean {
        Logger.debug("Started activities count: ${activityLifecycleCallbacks.startedCount()}")
        return activityLifecycleCallbacks.startedCount() > 0
    }

    private fun prepareClean(forceRun: Boolean) {
        Logger.debug("#onPrepare")
        cleanDbStatsPrefs.setCleanStartedAt(System.currentTimeMillis())

        // The start time is saved before this check, so a refused run still updates it.
        if (forceRun) return
        if (hasStartedActivities(activityLifecycleCallbacks)) throw ActivitiesRunningException()
    }

    override fun run(forceRun: Boolean) {
        val initialTime = System.currentTimeMillis()
        prepareClean(forceRun)
        // This job is not awaited, so run returns before cleaning ends, and the logged duration
        // also covers prepareClean.
        CoroutineScope(Dispatchers.Default).launch {
            Logger.debug("#Cleaning database")
            orphanedDataSource.clean()
            cleanDbStatsPrefs.setLastCleanedAt(System.currentTimeMillis())
            crashlyticsLogger.setCustomKey(CRASHLYTICS_CLEAN_DB_KEY, formatCurrentTime)
            Logger.debug("Db cleaned up in ${System.currentTimeMillis() - initialTime}ms")
        }
    }

    companion object {
        private const val CRASHLYTICS_CLEAN_DB_KEY = "clean_db_last_timestamp"
    }
}
