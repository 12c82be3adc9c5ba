package analytics

/** What readers do on the latest-news feed. */
interface LatestNewsAnalyticsRepository {
    fun trackScreen()
    fun trackRefresh()
    fun trackAutoLoginRefresh()
    fun trackConnectionRefresh()
}
