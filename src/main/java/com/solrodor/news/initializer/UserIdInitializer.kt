package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.auth.SessionManager2
import app.tracking.AuthAnalytics
import di.DependencyGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.getOrNull

/**
 * Keeps the user id of the analytics and crash reports with the session from the start: the
 * signed-in reader's, else the installation's.
 */
class UserIdInitializer : Initializer<Unit> {
    lateinit var a: SessionManager2
    lateinit var b: CoroutineDispatcher
    lateinit var c: AuthAnalytics

    override fun create(context: Context) {
        DependencyGraph.from(context).injectUserId(this)
        CoroutineScope(b).launch {
            a.observeUserInfo().collect { c.updateSsoUser(it.getOrNull()?.userId, it.getOrNull()?.email) }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java, AdIdHelperInitializer::class.java)
}
