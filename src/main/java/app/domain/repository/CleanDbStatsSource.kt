package app.domain.repository

/**
 * Both values are in milliseconds: when the last clean ended, and how long it took.
 */
interface CleanDbStatsSource {
    fun getLastCleanedAt(): Long
    fun getCleanDuration(): Long
}
