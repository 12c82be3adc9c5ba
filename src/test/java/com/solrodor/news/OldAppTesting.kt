package com.solrodor.news

import com.android.volley.RequestQueue
import com.solrodor.library.ObjectGraph
import com.solrodor.library.data.config.ConfigurationManager
import com.solrodor.library.data.network.request.TacoListRequest
import newsserver.NewsServer
import testing.waitUntil

/** Points the older data layer at [server] and fills it with the server's topic list and onboarding. */
fun fillOldDataLayer(server: NewsServer) {
    val graph = ObjectGraph()
    graph.getInstance(ConfigurationManager::class.java).saveUrlEnvironment(server.url)
    val answers = mutableListOf<Any?>()
    graph.getInstance(RequestQueue::class.java).add(TacoListRequest({ answers += it }, { answers += it }))
    waitUntil { answers.isNotEmpty() }
}
