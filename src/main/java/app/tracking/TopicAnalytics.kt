/*
 * Reports following and unfollowing a topic, identified by its name.
 */
package app.tracking

interface TopicAnalytics {
    fun trackTopicFollowed(topicName: String)
    fun trackTopicUnfollowed(topicName: String)
}
