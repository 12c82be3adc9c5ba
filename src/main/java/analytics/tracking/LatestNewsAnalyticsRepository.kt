package analytics.tracking

/** What readers do on My News' latest-news feed. */
interface LatestNewsAnalyticsRepository {
    fun trackMyNewsOpened()
    fun trackMyNewsLatestRefresh()
    fun trackMyNewsGetStarted()
    fun trackMyNewsEditTopics()
}
