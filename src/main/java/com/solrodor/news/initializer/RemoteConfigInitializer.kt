package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import di.DependencyGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfig

/**
 * Fetches and activates the remote settings, off the main thread.
 */
class RemoteConfigInitializer : Initializer<Unit> {
    lateinit var a: RemoteConfig
    lateinit var b: CoroutineDispatcher

    override fun create(context: Context) {
        DependencyGraph.from(context).injectRemoteConfig(this)
        CoroutineScope(b).launch { a.fetch() }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
