/*
 * Exposes load, refresh and cancel operations, with flags reporting loaded and refreshing status.
 */
package app.domain.repository

interface MigrationRepository {
    val isLoaded: Boolean
    val isRefreshing: Boolean
    suspend fun load()
    fun cancel()
    suspend fun refresh()
}
