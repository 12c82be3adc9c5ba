package com.solrodor.news.initializer

import adid.AdIdStore
import android.content.Context
import androidx.startup.Initializer
import di.DependencyGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the installation's unique id, which the analytics send, off the main thread.
 */
class AdIdHelperInitializer : Initializer<Unit> {
    lateinit var a: AdIdStore
    lateinit var b: CoroutineDispatcher

    override fun create(context: Context) {
        DependencyGraph.from(context).injectAdIdHelper(this)
        CoroutineScope(b).launch { a.load() }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
