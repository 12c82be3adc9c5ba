package adid

import app.auth.InstallationStore
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

/**
 * The installation's unique id, which the analytics send: made once, kept by the installation, and
 * handed to [idFlow], where the analytics read it.
 */
class AdIdStore(private val installationStore: InstallationStore, private val idFlow: MutableStateFlow<String>) {
    fun load() {
        if (!installationStore.hasInstallationId()) installationStore.setInstallationId(UUID.randomUUID().toString())
        idFlow.value = installationStore.getInstallationId()
    }
}
