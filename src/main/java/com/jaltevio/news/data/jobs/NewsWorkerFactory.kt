package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import di.DependencyGraph
import kotlinx.coroutines.Dispatchers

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
        ArticleContentWorker::class.java.name ->
            ArticleContentWorker(appContext, workerParameters, graph.articleRequestManager, Dispatchers.Default)
        else -> null
    }
}
