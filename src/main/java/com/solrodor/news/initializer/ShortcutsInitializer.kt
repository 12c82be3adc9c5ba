package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.domain.repository.TopicRepository
import content.ShortcutStore
import di.DependencyGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Publishes the launcher shortcuts to the reader's selected topics, off the main thread.
 */
class ShortcutsInitializer : Initializer<Unit> {
    lateinit var a: ShortcutStore
    lateinit var b: TopicRepository
    lateinit var c: CoroutineDispatcher

    override fun create(context: Context) {
        DependencyGraph.from(context).injectShortcuts(this)
        CoroutineScope(c).launch { a.publish(b.getSelectedTopics()) }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
