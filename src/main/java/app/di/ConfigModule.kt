/*
 * Supplies configuration helpers: a Storage and a NetworkChecker, each newly built from a Context
 * on every call, and the app-config path for the current flavor.
 */
package app.di

import android.content.Context
import flavor.FlavorConfig
import ga.Storage
import ga.StorageImpl
import app.news.api.NetworkCheckerImpl
import network.NetworkChecker

object ConfigModule {

    fun provideTmJobManager(context: Context): Storage = StorageImpl(context)

    fun getAppConfigUrl(flavorConfig: FlavorConfig): String {
        // Relative to the base URL of AppInfo, which the app's settings name.
        val appConfigEndpoint = "v2/publications/publication_id/app"
        // For example, a publicationId() of "abc" gives "v2/publications/abc/app".
        return appConfigEndpoint.replace("publication_id", flavorConfig.publicationId())
    }

    fun provideLocalConfigSource(context: Context): NetworkChecker = NetworkCheckerImpl(context)
}
