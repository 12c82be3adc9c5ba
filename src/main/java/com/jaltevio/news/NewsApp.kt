package com.jaltevio.news

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.resourceids.LifecycleCallbackBinder
import com.jaltevio.news.data.jobs.CleanDbWorker
import com.jaltevio.news.data.jobs.NewsWorkerFactory
import com.solrodor.library.MirrorBootstrap
import di.DependencyGraph

/**
 * The application: it builds the object graph that every part of the app takes its objects from,
 * and gives WorkManager the factory that builds the app's workers from it.
 */
open class NewsApp : Application(), Configuration.Provider {
    lateinit var graph: DependencyGraph
        private set

    lateinit var callbacks: Application.ActivityLifecycleCallbacks

    override fun onCreate() {
        super.onCreate()
        graph = DependencyGraph(this)
        MirrorBootstrap.start(this)
        LifecycleCallbackBinder.setLifecycleCallbacks(this, graph.activityLifecycleCallbacks)
        registerActivityLifecycleCallbacks(callbacks)
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(CLEAN_DB_WORK, ExistingPeriodicWorkPolicy.KEEP, CleanDbWorker.buildPeriodicRequest())
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(NewsWorkerFactory(graph)).build()

    companion object {
        /** The unique name of the periodic database clean. */
        const val CLEAN_DB_WORK = "clean_db"
    }
}
