/*
 * Declares the article analytics events: reading, opening, closing, sharing, tag clicks, author
 * follows, push delivery, embedded content, puzzles, galleries, and Melsadex load, ad and error
 * events. Many parameters are nullable, so implementations must accept a missing id, headline or
 * URL.
 */
package app.tracking

interface ArticleAnalyticsRepository {
    /**
     * A read event carries the scroll depth as a ScrollProgress bucket, or null.
     */
    suspend fun trackArticleIsRead(
        articleShortId: String?,
        socialHeadline: String?,
        formattedAuthorNames: List<String>?,
        publishedDateTimestamp: Long,
        shareUrl: String?,
        scrollProgress: ScrollProgress?,
        allTags: String?
    )

    fun trackArticleOpened(url: String, section: String, tagNames: String, tagPath: String)

    fun trackArticleClosed(url: String)

    fun trackPushOffline(articleId: String?)

    fun trackMelsadexError(error: String?)

    fun trackAuthorUnfollow(authorId: String?)

    fun trackAuthorFollow(authorId: String?)

    fun trackAuthorDetailOpen(authorIds: String?)

    fun trackArticleShare(
        shareUrl: String?,
        heading: String?,
        authors: List<String>,
        topicKey: List<String>
    )

    fun trackPushOpened(token: String?, articleId: String?)

    fun trackPushError(articleId: String?, throwable: Throwable?, httpStatusCode: Int?)

    fun trackEmbeddedContentOpen(embeddedTitle: String?)

    fun trackInvalidPushUrl(articleId: String?, url: String?)

    fun trackShareUrl(shareUrl: String?)

    fun trackPuzzleOpen(heading: String?)

    fun trackTagClick(articleId: String?, tag: String?)

    fun trackMelsadexLoadFailed(errorCode: Int)

    fun trackMelsadexAdLoaded()

    fun trackMelsadexAdDisplayed()

    fun trackGalleryOpen(topicName: String?, orderInParent: Int)

    fun trackMelsadexAdClicked()

    /**
     * This call, trackArticleIsRead and trackExternalLinkOpened are the only suspend functions, so
     * they must be called from a coroutine.
     */
    suspend fun trackShareFromContentImage(articleShareUrl: String?)

    suspend fun trackExternalLinkOpened(url: String?)
}
