/*
 * Configures the Facebook SDK at startup. It first gets flavorConfig injected from the dependency
 * graph, then sets the app id from it, then initializes the SDK. dependencies() makes
 * DependencyGraphInitializer run first, which that injection needs.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.facebook.FacebookSdk
import di.DependencyGraph
import flavor.FlavorConfig

class FacebookInitializer : Initializer<Unit> {
    lateinit var flavorConfig: FlavorConfig

    override fun create(context: Context) {
        DependencyGraph.from(context).injectFacebook(this)
        FacebookSdk.setApplicationId(flavorConfig.facebookAppId)
        FacebookSdk.sdkInitialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DependencyGraphInitializer::class.java)
    }
}
