package app.tracking

/**
 * Topic picker events; topics are identified by name only.
 */
interface TopicFollowAnalytics {
    fun trackTopicsScreenOpened()
    fun trackTopicSelected(topicName: String)
    fun trackTopicsCleared()
}
