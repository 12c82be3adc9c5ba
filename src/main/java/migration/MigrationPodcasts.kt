package migration

import app.auth.InstallationStore
import app.domain.repository.PodcastDataSource

/**
 * Carries the podcasts over to this version: where the installation comes from the older app, the
 * shows are fetched afresh into this version's store.
 */
class MigrationPodcasts(private val installationStore: InstallationStore, private val podcasts: PodcastDataSource) {
    suspend fun migrate() {
        if (installationStore.getMigrationNeeded()) podcasts.refresh(force = true)
    }
}
