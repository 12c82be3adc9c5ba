package app.domain.repository

/**
 * Both values are durations in milliseconds, as the method names state.
 */
interface CleanDbStatsSource {
    fun getTtlMillis(): Long
    fun getStaleMillis(): Long
}
