package analytics.tracking

/** What readers do on the home feed. */
interface HomeFeedAnalyticsRepository {
    fun trackHomeFeedOpened()
    fun trackHomeFeedSection(topicName: String)
    fun trackHomeFeedContinue()
}
