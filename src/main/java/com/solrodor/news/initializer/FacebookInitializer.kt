package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.facebook.c0_2
import config.FlavorConfig
import di.DependencyGraph

class FacebookInitializer : Initializer<Unit> {
    lateinit var flavorConfig: FlavorConfig

    override fun create(context: Context) {
        // Field injection must run before the app id is read, or the lateinit access throws.
        DependencyGraph.from(context).injectFacebook(this)
        // The app id is handed over before the context call, so that call sees it already set.
        c0_2.V(flavorConfig.facebookAppId)
        c0_2.M(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
