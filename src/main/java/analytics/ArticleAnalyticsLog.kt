package analytics

import app.tracking.ArticleAnalyticsRepository
import app.tracking.ScrollProgress
import timber.log.Timber

/**
 * The article screen's analytics events, written to the log: the Firebase accessors that send
 * them come with the app's services.
 */
class ArticleAnalyticsLog : ArticleAnalyticsRepository {
    private fun log(event: String, vararg values: Any?) = Timber.d("%s %s", event, values.joinToString())

    override suspend fun trackArticleShared(
        articleShortId: String,
        socialHeadline: String,
        formattedAuthorNames: List<String>,
        publishedDateTimestamp: Long,
        shareUrl: String,
        scrollProgress: ScrollProgress,
        allTags: String,
    ) = log("article_shared", articleShortId, socialHeadline, formattedAuthorNames, publishedDateTimestamp, shareUrl, scrollProgress.percent, allTags)
    override fun trackArticleViewed(articleId: String) = log("article_viewed", articleId)
    override fun trackArticleError(error: String) = log("article_error", error)
    override fun trackAuthorViewed(authorId: String) = log("author_viewed", authorId)
    override fun trackAuthorFollowed(authorId: String) = log("author_followed", authorId)
    override fun trackAuthorsSelected(authorIds: String) = log("authors_selected", authorIds)
    override fun trackShareDetails(shareUrl: String, heading: String, authors: List<String>, topicKey: List<String>) =
        log("share_details", shareUrl, heading, authors, topicKey)
    override fun trackArticleAccess(token: String, articleId: String) = log("article_access", articleId)
    override fun trackArticleLoadError(articleId: String, throwable: Throwable, httpStatusCode: Int?) =
        log("article_load_error", articleId, throwable.message, httpStatusCode)
    override fun trackEmbeddedArticleTitle(embeddedTitle: String) = log("embedded_article_title", embeddedTitle)
    override fun trackArticleLinkClicked(articleId: String, url: String) = log("article_link_clicked", articleId, url)
    override fun trackShareUrl(shareUrl: String) = log("share_url", shareUrl)
    override fun trackHeadingViewed(heading: String) = log("heading_viewed", heading)
    override fun trackArticleTagged(articleId: String, tag: String) = log("article_tagged", articleId, tag)
    override fun trackErrorCode(errorCode: Int) = log("error_code", errorCode)
    override fun trackPageLoaded() = log("page_loaded")
    override fun trackPaywallShown() = log("paywall_shown")
    override fun trackTopicPosition(topicName: String, orderInParent: Int) = log("topic_position", topicName, orderInParent)
    override fun trackRefresh() = log("article_refresh")
    override suspend fun shareArticle(articleShareUrl: String) = log("share_article", articleShareUrl)
    override suspend fun openExternalLink(url: String) = log("open_external_link", url)
}
