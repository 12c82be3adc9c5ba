package app.domain.repository

import softnag.SoftNagState

interface SoftNagDataSource {
    /**
     * getSoftNagState is read synchronously, while setupSoftNag suspends.
     */
    fun getSoftNagState(): SoftNagState
    fun resetSoftNag()
    fun increment()
    suspend fun setupSoftNag()
}
