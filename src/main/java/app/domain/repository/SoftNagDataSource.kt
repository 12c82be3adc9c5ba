package app.domain.repository

import app.softnag.SoftNagState

interface SoftNagDataSource {
    /**
     * state is read synchronously, while fetchState suspends.
     */
    val state: SoftNagState
    fun clear()
    suspend fun fetchState()
}
