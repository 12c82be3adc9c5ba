package analytics

import app.tracking.ScrollProgress

/** What readers do on a topic's page. */
interface TopicAnalyticsRepository {
    fun trackTopicViewed(topicKey: String)
    fun trackArticleClick(title: String, articleId: String, position: Int)
    fun trackTagClick(topicKey: String, tagName: String)
    fun trackScrollDepth(topicKey: String, scrollDepth: ScrollProgress)
}
