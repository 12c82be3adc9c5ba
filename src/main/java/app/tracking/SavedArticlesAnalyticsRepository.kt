/*
 * Per-article events for saving, unsaving, reading, hiding, dismissing and tag or topic changes,
 * each keyed by a non-null article id, plus a change in the total saved count.
 */
package app.tracking

interface SavedArticlesAnalyticsRepository {
    fun trackSavedCountChanged(savedArticlesCount: Int)

    fun trackArticleSaved(articleId: String)

    fun trackArticleUnsaved(articleId: String)

    fun trackArticleRead(articleId: String)

    fun trackArticleHidden(articleId: String)

    fun trackArticleDismissed(articleId: String)

    fun trackArticleTagAdded(articleId: String, tag: String)

    fun trackArticleTopicAdded(articleId: String, topicName: String)

    fun trackArticleTopicRemoved(articleId: String, topicName: String)
}
