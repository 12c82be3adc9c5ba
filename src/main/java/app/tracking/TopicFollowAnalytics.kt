/*
 * Reports a topic being selected or unselected, identified by its name.
 */
package app.tracking

interface TopicFollowAnalytics {
    fun trackTopicSelected(topicName: String)
    fun trackTopicUnselected(topicName: String)
}
