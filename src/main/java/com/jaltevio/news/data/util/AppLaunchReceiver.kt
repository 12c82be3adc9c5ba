/*
 * Broadcast receiver whose dependencies are injected by its base class; on each broadcast it logs
 * the action it received.
 */
package com.jaltevio.news.data.util

import android.content.Context
import android.content.Intent
import app.auth.InstallationStore as LaunchRepository
import app.domain.repository.ConfigRepository as ConfigStore
import dc.SyncScheduler
import ec.InjectingBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import w9.LaunchSettings

class AppLaunchReceiver : InjectingBroadcastReceiver() {

    @Inject lateinit var launchRepository: LaunchRepository
    @Inject lateinit var launchSettings: LaunchSettings
    @Inject lateinit var configStore: ConfigStore
    @Inject lateinit var syncScheduler: SyncScheduler
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        // This call must come first, because the lateinit fields are only set by it and reading
        // one before then would throw.
        super.onReceive(context, intent) // Injects

        val action = intent.action

        Timber.d("OnReceive: $action")
    }

    companion object
}
