/*
 * Runs the database cleanup on a schedule in a synchronous Worker and maps the repository's
 * outcome onto WorkManager results: success when run returns, retry for a RetryableException, and
 * failure for any other throwable. buildPeriodicRequest produces the request that schedules it.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import rb.DataException.RetryableException
import timber.log.Timber
import app.news.access.CleanDbAccess as CleanDbRepository
import java.util.concurrent.TimeUnit

@HiltWorker
class CleanDbWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val cleanDbRepository: CleanDbRepository
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Catching Throwable means errors as well as exceptions are logged and turned into a
        // result instead of escaping the worker.
        return try {
            cleanDbRepository.run()
            Result.success()
        } catch (throwable: Throwable) {
            Timber.w(throwable)
            // Only RetryableException leads WorkManager to reschedule this attempt; every other
            // throwable ends it as failed.
            if (throwable is RetryableException) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

    companion object {
        /**
         * Build a periodic request that cleans up the database
         */
        fun buildPeriodicRequest(): PeriodicWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiresCharging(true)
                .build()

            // Runs every six hours and only while the device is charging; the first run waits at
            // least ten minutes after enqueueing.
            return PeriodicWorkRequestBuilder<CleanDbWorker>(6, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(10, TimeUnit.MINUTES)
                .addTag("CleanDbWorker")
                .build()
        }
    }
}
