package analytics

import app.tracking.SavedArticlesAnalytics
import app.tracking.SavedArticlesAnalyticsRepository
import app.tracking.ScrollProgress
import timber.log.Timber

/** The topic page's and saved articles' analytics events, written to the log: no Firebase accessor names them. */
class FeedAnalyticsLog : TopicAnalyticsRepository, SavedArticlesAnalyticsRepository, SavedArticlesAnalytics {
    private fun log(event: String, vararg values: Any) = Timber.d("%s %s", event, values.joinToString())

    override fun trackTopicViewed(topicKey: String) = log("topic_viewed", topicKey)
    override fun trackArticleClick(title: String, articleId: String, position: Int) = log("article_click", title, articleId, position)
    override fun trackTagClick(topicKey: String, tagName: String) = log("tag_click", topicKey, tagName)
    override fun trackScrollDepth(topicKey: String, scrollDepth: ScrollProgress) = log("scroll_depth", topicKey, scrollDepth.percent)
    override fun trackSavedCountChanged(savedArticlesCount: Int) = log("saved_count", savedArticlesCount)
    override fun trackArticleSaved(articleId: String) = log("article_saved", articleId)
    override fun trackArticleUnsaved(articleId: String) = log("article_unsaved", articleId)
    override fun trackArticleRead(articleId: String) = log("article_read", articleId)
    override fun trackArticleHidden(articleId: String) = log("article_hidden", articleId)
    override fun trackArticleDismissed(articleId: String) = log("article_dismissed", articleId)
    override fun trackArticleTagAdded(articleId: String, tag: String) = log("article_tag_added", articleId, tag)
    override fun trackArticleTopicAdded(articleId: String, topicName: String) = log("article_topic_added", articleId, topicName)
    override fun trackArticleTopicRemoved(articleId: String, topicName: String) = log("article_topic_removed", articleId, topicName)
    override fun trackSavedArticlesOpened() = log("saved_articles_screen")
    override fun trackSavedArticlesCount(count: Int?) = log("saved_articles_count", count ?: "unknown")
    override fun trackSavedArticlesCleared() = log("saved_articles_cleared")
}
