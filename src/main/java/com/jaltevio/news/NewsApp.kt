package com.jaltevio.news

import android.app.Application
import di.DependencyGraph

/**
 * The application: it builds the object graph that every part of the app takes its objects from.
 */
class NewsApp : Application() {
    lateinit var graph: DependencyGraph
        private set

    override fun onCreate() {
        super.onCreate()
        graph = DependencyGraph(this)
    }
}
