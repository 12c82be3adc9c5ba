package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import di.DependencyGraph

/**
 * Builds the app's workers with their dependencies from the object graph; WorkManager builds any
 * other worker itself.
 */
class NewsWorkerFactory(private val graph: DependencyGraph) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = when (workerClassName) {
        CleanDbWorker::class.java.name -> CleanDbWorker(appContext, workerParameters, graph.cleanDbAccess)
        else -> null
    }
}
