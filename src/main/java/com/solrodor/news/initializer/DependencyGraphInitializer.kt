package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import di.DependencyGraph

/**
 * Builds the app's object graph, which the other initializers inject from.
 */
class DependencyGraphInitializer : Initializer<DependencyGraph> {
    override fun create(context: Context): DependencyGraph = DependencyGraph.from(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
