package analytics.tracking

import kotlinx.coroutines.flow.SharedFlow

/** The installation's unique id, once known. */
interface AdvertisingIdRepository {
    fun getUniqueInstallationIdFlow(): SharedFlow<String>
}
