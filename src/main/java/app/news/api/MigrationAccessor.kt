package app.news.api

import app.auth.InstallationStore
import app.domain.repository.MigrationRepository

/**
 * Whether the older app's data still waits to be carried over: it does while the installation
 * says a migration is needed, until a load has run or the reader has gone on without it.
 */
class MigrationAccessor(private val installationStore: InstallationStore) : MigrationRepository {
    private var isDone = false

    override val isLoaded: Boolean
        get() = isDone || !installationStore.getMigrationNeeded()

    /** The carrying over runs in [load] and [refresh] themselves, never in the background. */
    override val isRefreshing: Boolean = false

    override suspend fun load() {
        if (!isLoaded) refresh()
    }

    override fun cancel() {
        isDone = true
    }

    override suspend fun refresh() {
        isDone = true
    }
}
