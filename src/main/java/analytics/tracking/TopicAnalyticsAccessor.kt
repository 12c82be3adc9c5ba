/*
 * Logs topic follow changes as Firebase events, one for selecting and one for unselecting a topic.
 * Each event carries the topic name as topic_name.
 */
package analytics.tracking

import app.tracking.TopicFollowAnalytics
import chartbeat.ChartbeatManager
import util.AnalyticsParamsBuilder

class TopicAnalyticsAccessor(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatManager,
): TopicFollowAnalytics {

    /**
     * The topic name is passed on unchanged, with no prefix or trimming applied here.
     */
    override fun trackTopicSelected(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps_edit_topic_selected",
            AnalyticsParamsBuilder()
                .addString("topic_name", topicName)
                .build()
        )
    }

    override fun trackTopicUnselected(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps_edit_topic_unselected",
            AnalyticsParamsBuilder()
                .addString("topic_name", topicName)
                .build()
        )
    }
}
