package app.tracking

/**
 * Article, author and share events. Only the suspend members may pause the caller's coroutine.
 */
interface ArticleAnalyticsRepository {
    /**
     * Author names arrive as a list but all tags as one string. scrollProgress gives the bucket
     * reached, not an exact percent.
     */
    suspend fun trackArticleShared(
        articleShortId: String,
        socialHeadline: String,
        formattedAuthorNames: List<String>,
        publishedDateTimestamp: Long,
        shareUrl: String,
        scrollProgress: ScrollProgress,
        allTags: String
    )

    fun trackArticleViewed(articleId: String)

    fun trackArticleError(error: String)

    fun trackAuthorViewed(authorId: String)

    fun trackAuthorFollowed(authorId: String)

    /**
     * All author ids travel in a single string, not a list.
     */
    fun trackAuthorsSelected(authorIds: String)

    fun trackShareDetails(
        shareUrl: String,
        heading: String,
        authors: List<String>,
        topicKey: List<String>
    )

    fun trackArticleAccess(token: String, articleId: String)

    /**
     * httpStatusCode may be null, so failures without a status can still be reported.
     */
    fun trackArticleLoadError(articleId: String, throwable: Throwable, httpStatusCode: Int?)

    fun trackEmbeddedArticleTitle(embeddedTitle: String)

    fun trackArticleLinkClicked(articleId: String, url: String)

    fun trackShareUrl(shareUrl: String)

    fun trackHeadingViewed(heading: String)

    fun trackArticleTagged(articleId: String, tag: String)

    fun trackErrorCode(errorCode: Int)

    fun trackPageLoaded()

    fun trackPaywallShown()

    fun trackTopicPosition(topicName: String, orderInParent: Int)

    fun trackRefresh()

    suspend fun shareArticle(articleShareUrl: String)

    suspend fun openExternalLink(url: String)
}
