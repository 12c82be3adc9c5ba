package com.jaltevio.news

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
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
    /** Built when first asked for: the start-up initializers ask for it before [onCreate]. */
    val graph: DependencyGraph by lazy { DependencyGraph(this) }

    lateinit var callbacks: Application.ActivityLifecycleCallbacks

    override fun onCreate() {
        super.onCreate()
        startInitializers()
        MirrorBootstrap.start(this)
        LifecycleCallbackBinder.setLifecycleCallbacks(this, graph.activityLifecycleCallbacks)
        registerActivityLifecycleCallbacks(callbacks)
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(CLEAN_DB_WORK, ExistingPeriodicWorkPolicy.KEEP, CleanDbWorker.buildPeriodicRequest())
    }

    /**
     * Runs the start-up initializers that the manifest lists under androidx.startup's provider. Where the
     * system has started the provider they have run already, and androidx.startup hands back their results.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun startInitializers() {
        val provider = packageManager.getProviderInfo(ComponentName(this, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        provider.metaData?.keySet()?.filter { provider.metaData.getString(it) == "androidx.startup" }?.forEach {
            AppInitializer.getInstance(this).initializeComponent<Any>(Class.forName(it) as Class<out Initializer<Any>>)
        }
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(NewsWorkerFactory(graph)).build()

    companion object {
        /** The unique name of the periodic database clean. */
        const val CLEAN_DB_WORK = "clean_db"
    }
}
