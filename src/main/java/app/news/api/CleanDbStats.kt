/*
 * Exposes the last-clean time and clean duration kept in CleanDbStatsPrefs by delegating each read
 * directly.
 */
package app.news.api

import app.domain.repository.CleanDbStatsSource
import app.news.prefs.CleanDbStatsPrefs

class CleanDbStats(
    private val cleanDbStatsPrefs: CleanDbStatsPrefs
) : CleanDbStatsSource {
    override fun getLastCleanedAt(): Long = cleanDbStatsPrefs.getLastCleanedAt()
    override fun getCleanDuration(): Long = cleanDbStatsPrefs.getCleanDuration()
}
