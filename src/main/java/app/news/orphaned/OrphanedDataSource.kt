package app.news.orphaned

/**
 * The stored data that nothing refers to any more.
 */
interface OrphanedDataSource {
    /**
     * Deletes it.
     */
    suspend fun clean()
}
