/*
 * Topic events; only loading carries a topic key, opening and refreshing none.
 */
package app.tracking

interface TopicEngagementAnalytics {
    fun trackTopicLoaded(topicKey: String)
    fun trackTopicOpened()
    fun trackTopicRefreshed()
}
