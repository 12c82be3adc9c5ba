package com.solrodor.news.initializer

import airship.AirshipStore
import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.urbanairship.UAirship
import di.DependencyGraph

/**
 * Takes off Urban Airship, the push service, with the app's Airship settings.
 */
class UrbanAirshipInitializer : Initializer<Unit> {
    lateinit var a: AirshipStore

    override fun create(context: Context) {
        DependencyGraph.from(context).injectUrbanAirship(this)
        UAirship.takeOff(context.applicationContext as Application, a.options())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
