package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.domain.repository.PodcastDataSource
import di.DependencyGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches the podcasts at the start, off the main thread, unless they are fresh; a failed fetch leaves
 * the stored ones, and the podcast tab fetches again.
 */
class PodcastInitializer : Initializer<Unit> {
    lateinit var a: PodcastDataSource

    override fun create(context: Context) {
        DependencyGraph.from(context).injectPodcast(this)
        CoroutineScope(Dispatchers.IO).launch { runCatching { a.refresh(force = false) } }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
