package app.news.access

/**
 * Removes the data that nothing refers to any more.
 */
interface CleanDbAccess {
    /**
     * Without [forceRun], the clean is refused while any activity is started.
     */
    fun run(forceRun: Boolean = false)
}
