package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import auth.login.LoginAccessor
import di.DependencyGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import subscription.SubscriptionRepository

/**
 * Hands the signed-in reader to the subscription service and loads the reader's subscription, off
 * the main thread.
 */
class SubscriptionInitializer : Initializer<Unit> {
    lateinit var a: SubscriptionRepository
    lateinit var b: LoginAccessor
    lateinit var c: CoroutineDispatcher

    override fun create(context: Context) {
        DependencyGraph.from(context).injectSubscription(this)
        CoroutineScope(c).launch {
            b.getUserId()?.let { a.logIn(it) }
            a.loadActiveSubscription()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
