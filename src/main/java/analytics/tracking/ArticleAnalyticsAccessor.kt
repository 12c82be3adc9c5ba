/*
 * Turns article-screen events from the ArticleAnalyticsRepository interface into calls on a
 * FirebaseAnalyticsRepository and a ChartbeatManager. Most methods build a flat Bundle with
 * AnalyticsParamsBuilder, keyed by the companion constants, and pass it to logEvent. The article
 * view, share click and webview open take a richer path instead: they get an event-data object
 * from the repository, fill it, sometimes hand it to prepareScreenData with a screen string, and
 * log its params. trackArticleIsRead chains three steps in order: the page-view event, then a flat
 * open event, then a scroll-depth event. Many nullable parameters are asserted with !!, so a null
 * on those paths throws a NullPointerException instead of logging.
 */
package analytics.tracking

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Size
import app.tracking.ArticleAnalyticsRepository
import app.tracking.ScrollProgress
import chartbeat.ChartbeatManager
import errors.ArticlePushException
import errors.PrimaryCauseException
import errors.QuaternaryCauseException
import errors.SecondaryCauseException
import errors.TertiaryCauseException
import errors.WrappedCauseException
import tags.TagFormatter
import timber.log.Timber
import util.AnalyticsParamsBuilder
import util.DateFormatter
import java.net.UnknownHostException

/**
 * applicationName is used only as the second argument to TagFormatter.formatTags when the article
 * view's tags are built.
 */
internal class ArticleAnalyticsAccessor(
    private val analyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatManager,
    private val applicationName: String,
) : ArticleAnalyticsRepository {

    /**
     * One instance serves both trackArticleIsRead and trackArticleDetailPageView: format turns the
     * timestamp into a string, and reformat is later applied to that same string for the page-view
     * data.
     */
    private val dateFormatter = DateFormatter()

    /** Opening and closing an article log no event: they only move the current page. */
    override fun trackArticleOpened(url: String, section: String, tagNames: String, tagPath: String) {
        analyticsRepository.setCurrentPage(url)
    }

    override fun trackArticleClosed(url: String) {
        analyticsRepository.setCurrentPage(null)
    }

    override fun trackTagClick(articleId: String?, tag: String?) {
        analyticsRepository.logEvent(
            APPS_ARTICLE_TAG_CLICKED,
            AnalyticsParamsBuilder()
                .addString(ARTICLE_ID, articleId)
                .addString(TAG, tag)
                .build()
        )
    }

    /**
     * url must be non-null. The exception is passed to Timber.e before the analytics event is logged.
     */
    override fun trackInvalidPushUrl(articleId: String?, url: String?) {
        Timber.e(ArticlePushException(url!!))
        analyticsRepository.logEvent(
            APPS_ARTICLE_PUSH_INVALID_URL,
            AnalyticsParamsBuilder()
                .addString(ARTICLE_ID, articleId)
                .addString(URL, url)
                .build()
        )
    }

    /**
     * The share-click event built from event data is logged first, then the image-share event
     * carrying only the share URL.
     */
    override suspend fun trackShareFromContentImage(articleShareUrl: String?) {
        trackShareArticleGA()
        analyticsRepository.logEvent(
            APPS_ARTICLE_SHARE_FROM_IMAGE,
            AnalyticsParamsBuilder().addString(URL, articleShareUrl).build()
        )
    }

    override fun trackAuthorUnfollow(authorId: String?) {
        analyticsRepository.logEvent(
            APPS_AUTHOR_UNFOLLOW,
            AnalyticsParamsBuilder()
                .addString(AUTHOR_ID, authorId)
                .build()
        )
    }

    override fun trackMelsadexAdLoaded() {
        analyticsRepository.logEvent(APPS_ARTICLE_MELSADEX_AD_LOADED, Bundle.EMPTY)
    }

    override fun trackPushError(articleId: String?, throwable: Throwable?, httpStatusCode: Int?) {
        // A status code decides the branch whenever it is present, and the throwable's type
        // matters only when the code is null. For example, 404 gives the 4XX event, 503 and even
        // 600 give 5XX, and 302 gives the generic HTTP event. Every branch except
        // UnknownHostException asserts throwable, so a null throwable throws before anything is
        // logged.
        if (httpStatusCode != null) {
            when (httpStatusCode) {
                in HTTP_ERROR_RANGE_START..HTTP_ERROR_RANGE_END -> {
                    Timber.e(PrimaryCauseException(throwable!!))
                    logArticleEvent(articleId, APPS_ARTICLE_PUSH_ERROR_4XX)
                }

                else -> {
                    // Any code outside 400..499 reaches this check: 500 and above count as 5XX,
                    // and anything below 400 falls to the generic HTTP event.
                    if (httpStatusCode >= HTTP_ERROR_RANGE_INTERVAL) {
                        Timber.e(SecondaryCauseException(throwable!!))
                        logArticleEvent(articleId, APPS_ARTICLE_PUSH_ERROR_5XX)
                    } else {
                        Timber.e(TertiaryCauseException(throwable!!))
                        logArticleEvent(articleId, APPS_ARTICLE_PUSH_ERROR_HTTP)
                    }
                }
            }
        } else {
            // The is-check smart-casts throwable, so no assertion is needed here. A null throwable
            // fails the check and reaches the else branch, where !! throws.
            if (throwable is UnknownHostException) {
                Timber.e(QuaternaryCauseException(throwable))
                logArticleEvent(articleId, APPS_ARTICLE_PUSH_UNKNOWN_HOST)
            } else {
                Timber.e(WrappedCauseException(throwable!!))
                logArticleEvent(articleId, APPS_ARTICLE_PUSH_ERROR_UNKNOWN)
            }
        }
    }

    override fun trackPushOffline(articleId: String?) {
        analyticsRepository.logEvent(
            APPS_ARTICLE_PUSH_OFFLINE,
            AnalyticsParamsBuilder()
                .addString(ARTICLE_ID, articleId)
                .build()
        )
    }

    /**
     * url!! throws before either event on a null url. Otherwise trackWebViewOpen logs its event
     * before the external-link event is logged.
     */
    override suspend fun trackExternalLinkOpened(url: String?) {
        trackWebViewOpen(url!!)
        analyticsRepository.logEvent(
            APPS_EXTERNAL_LINK_OPENED,
            AnalyticsParamsBuilder().addString(URL, url).build()
        )
    }

    override fun trackAuthorFollow(authorId: String?) {
        analyticsRepository.logEvent(
            APPS_AUTHOR_FOLLOW,
            AnalyticsParamsBuilder()
                .addString(AUTHOR_ID, authorId)
                .build()
        )
    }

    override fun trackPushOpened(token: String?, articleId: String?) {
        // The token goes to Chartbeat before the Firebase event, so a null token throws and
        // nothing is logged.
        chartbeatManager.storePushToken(token!!)
        analyticsRepository.logEvent(
            APPS_ARTICLE_PUSH_OPENED,
            AnalyticsParamsBuilder()
                .addString(ARTICLE_ID, articleId)
                .build()
        )
    }

    override fun trackAuthorDetailOpen(authorIds: String?) {
        analyticsRepository.logEvent(
            APPS_AUTHOR_DETAIL_OPEN,
            AnalyticsParamsBuilder().addString(AUTHOR_ID, authorIds).build()
        )
    }

    override fun trackMelsadexAdDisplayed() {
        analyticsRepository.logEvent(APPS_ARTICLE_MELSADEX_AD_DISPLAYED, Bundle.EMPTY)
    }

    override fun trackMelsadexError(error: String?) {
        analyticsRepository.logEvent(
            APPS_ARTICLE_MELSADEX_ERROR,
            AnalyticsParamsBuilder()
                .addString(ERROR_CODE, error)
                .build()
        )
    }

    override fun trackEmbeddedContentOpen(embeddedTitle: String?) {
        analyticsRepository.logEvent(
            APPS_EMBEDDED_CONTENT_OPEN,
            AnalyticsParamsBuilder().addString(ITEM_TITLE, embeddedTitle).build()
        )
    }

    override suspend fun trackArticleIsRead(
        articleShortId: String?,
        socialHeadline: String?,
        formattedAuthorNames: List<String>?,
        publishedDateTimestamp: Long,
        shareUrl: String?,
        scrollProgress: ScrollProgress?,
        allTags: String?,
    ) {
        // The date is formatted once so that the page-view data and the open event derive from the
        // same date string.
        val formattedDate = dateFormatter.format(publishedDateTimestamp)

        // articleShortId and formattedAuthorNames are asserted here. socialHeadline and the
        // formatted date stay nullable until trackArticleDetailPageView asserts them.
        trackArticleDetailPageView(
            articleShortId!!,
            socialHeadline,
            formattedAuthorNames!!,
            formattedDate,
            shareUrl,
            allTags
        )

        // The open event repeats the headline, date and URL as a flat Bundle, separate from the
        // page-view event data.
        analyticsRepository.logEvent(
            APPS_ARTICLE_OPEN,
            AnalyticsParamsBuilder()
                .addString(ITEM_TITLE, socialHeadline)
                .addString(DATE, formattedDate)
                .addString(URL, shareUrl)
                .build()
        )

        // Scroll depth is logged only after both view events have been logged. A progress value
        // with no mapping, or null, logs nothing.
        trackScrollProgress(articleShortId, scrollProgress)
    }

    override fun trackArticleShare(
        shareUrl: String?,
        heading: String?,
        authors: List<String>,
        topicKey: List<String>,
    ) {
        // Only Chartbeat receives the share, and no Firebase event is logged. shareUrl and heading
        // must be non-null, while authors and topicKey pass through unchanged.
        chartbeatManager.trackShare(shareUrl!!, heading!!, authors, topicKey)
    }

    /**
     * The error code is sent as an Int, while trackMelsadexError sends it under the same key as a
     * String.
     */
    override fun trackMelsadexLoadFailed(errorCode: Int) {
        analyticsRepository.logEvent(
            APPS_ARTICLE_MELSADEX_FAIL_LOADING,
            AnalyticsParamsBuilder()
                .addInt(ERROR_CODE, errorCode)
                .build()
        )
    }

    override fun trackMelsadexAdClicked() {
        analyticsRepository.logEvent(APPS_ARTICLE_MELSADEX_AD_CLICKED, Bundle.EMPTY)
    }

    override fun trackGalleryOpen(topicName: String?, orderInParent: Int) {
        // The position goes in as an Int under ITEM_POSITION, next to the topic name as a String.
        analyticsRepository.logEvent(APPS_GALLERY_OPEN,
            AnalyticsParamsBuilder()
                .addString(TOPIC_NAME, topicName)
                .addInt(ITEM_POSITION, orderInParent)
                .build())
    }

    override fun trackPuzzleOpen(heading: String?) {
        analyticsRepository.logEvent(APPS_PUZZLE_OPEN,
            AnalyticsParamsBuilder()
                .addString(ITEM_TITLE, heading)
                .build())
    }

    override fun trackShareUrl(shareUrl: String?) {
        // Only Chartbeat is told, and a null shareUrl throws.
        chartbeatManager.trackShareUrl(shareUrl!!)
    }

    /**
     * Returns null for a null or empty url. Otherwise it takes the last "/" segment and keeps the
     * text before the first match of the pattern "\-?\d+". For "a/b/c-12" the result is "c". A url ending in
     * "/" gives "".
     */
    private fun extractArticleShortId(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return null
        }

        // Splitting on "/" keeps the text after the last slash; for "a/b/c-12" that is "c-12".
        val lastSegment = lastUrlSegment(url!!) ?: return null
        // The segment is split on every optional-minus digit run, and the first piece is kept. For
        // example, "abc12def34" gives "abc", and "12-abc" gives "".
        return trimNumericSuffix(lastSegment)
    }

    @SuppressLint("InvalidAnalyticsName")
    private suspend fun trackArticleDetailPageView(
        articleShortId: String,
        socialHeadline: String?,
        authors: List<String>,
        publishedDate: String?,
        shareUrl: String?,
        allTags: String?,
    ) {
        // Tags are formatted only when present. A null allTags leaves formattedTags null, and that
        // null is passed on to setTags and trimFirstTag.
        val formattedTags = allTags?.let { TagFormatter.formatTags(it, applicationName) }

        val eventData = analyticsRepository.buildEventData().apply {
            setArticleId(articleShortId)
            // The headline and the published date are asserted inside apply, so a null in either
            // throws after buildEventData has run but before any event is logged.
            setHeadline(socialHeadline!!)
            setAuthors(authors)
            setPublishedDate(dateFormatter.reformat(publishedDate!!))
            setContentType(SCREEN_ARTICLE)
            setSource("InApp")
            setSection(analyticsRepository.getSelectedTopic())
            setTags(formattedTags)
            setTopics(analyticsRepository.trimFirstTag(formattedTags))
        }

        // The format is "topic:idFromShareUrl:articleShortId"; prepareScreenData adds the prefix.
        // When extractArticleShortId returns null, string interpolation writes the text "null" in
        // that slot.
        val screen = "${analyticsRepository.getSelectedTopic()}:${
            extractArticleShortId(shareUrl)
        }:${articleShortId}"
        // With topic "sport", shareUrl "a/b/c-12" and id "x1", the screen string is "sport:c:x1".
        // prepareScreenData runs before toParams, so anything it sets on eventData can reach the
        // logged params.
        analyticsRepository.prepareScreenData(screen, eventData)

        analyticsRepository.logEvent(ARTICLE_VIEW, eventData.toParams())
    }

    private fun trackScrollProgress(articleId: String, scrollProgress: ScrollProgress?) {
        // Six scroll values are mapped, each to its own event name. Any other value falls to the
        // else branch and logs no event.
        when (scrollProgress) {
            ScrollProgress.SCROLL_NONE ->
                logArticleEvent(articleId, APPS_ARTICLE_SCROLLED_0_PC)

            ScrollProgress.SCROLL_10_PERCENT ->
                logArticleEvent(articleId, APPS_ARTICLE_SCROLLED_10_PC)

            ScrollProgress.SCROLL_25_PERCENT ->
                logArticleEvent(articleId, APPS_ARTICLE_SCROLLED_25_PC)

            ScrollProgress.SCROLL_75_PERCENT ->
                logArticleEvent(articleId, APPS_ARTICLE_SCROLLED_75_PC)

            ScrollProgress.SCROLL_90_PERCENT ->
                logArticleEvent(articleId, APPS_ARTICLE_SCROLLED_90_PC)

            ScrollProgress.SCROLL_100_PERCENT ->
                logArticleEvent(articleId, APPS_ARTICLE_SCROLLED_100_PC)

            else -> Unit
        }
    }

    private fun logArticleEvent(articleId: String?, @Size(max = 40, min = 1) name: String) {
        analyticsRepository.logEvent(
            name,
            AnalyticsParamsBuilder()
                .addString(ARTICLE_ID, articleId)
                .build(),
        )
    }

    private suspend fun trackShareArticleGA() {
        // Only the content type and the section are set; the event carries no article id or URL.
        val eventData = analyticsRepository.buildEventData().apply {
            setContentType(SCREEN_ARTICLE)

            setSection(analyticsRepository.getSelectedTopic())
        }

        analyticsRepository.logEvent(SHARE_ARTICLE_CLICK, eventData.toParams())
    }

    private suspend fun trackWebViewOpen(openedUrl: String) {
        val eventData = analyticsRepository.buildEventData().apply {
            // The subscription status is the fixed string "1", and the content type marks an
            // in-app browser view.
            setSubscriptionStatus("1")
            setContentType("In App Browser")
        }

        // For example, topic "news" and url "p/1" give the screen "news:p/1".
        val screen = "${analyticsRepository.getSelectedTopic()}:$openedUrl"
        analyticsRepository.prepareScreenData(screen, eventData)

        // These two keys are put after prepareScreenData has run, and getSelectedTopic is read
        // again for the section value.
        eventData.put(CURRENT_SECTION, analyticsRepository.getSelectedTopic())
        eventData.put(OPENED_URL, openedUrl)

        analyticsRepository.logEvent(WEBVIEW_OPENED, eventData.toParams())
    }

    /**
     * "a/b/c-12" splits into three pieces, and the last one, "c-12", is returned.
     */
    private fun lastUrlSegment(url: String): String? =
        url.split("/").toTypedArray().run { if (isNotEmpty()) get(size - 1) else null }


    // The delimiter is matched as a regular expression.
    private fun trimNumericSuffix(lastSegment: String): String? =
        lastSegment.split(Regex("\\-?\\d+")).toTypedArray().run { if (isNotEmpty()) get(0) else null }

    /**
     * Holds the parameter keys, event names and HTTP bounds, all private to this class.
     */
    private companion object {
        const val SCREEN_ARTICLE = "Article"

        /**
         * ARTICLE_ID is also the key that logArticleEvent uses for every scroll and push-error
         * event.
         */
        const val ARTICLE_ID = "article_id"
        const val TAG = "tag"
        const val URL = "url"
        const val AUTHOR_ID = "author_id"
        const val ERROR_CODE = "error_code"
        const val ITEM_TITLE = "item_title"
        const val DATE = "date"
        const val TOPIC_NAME = "topic_name"
        const val ITEM_POSITION = "item_position"
        const val CURRENT_SECTION = "current_section"
        const val OPENED_URL = "opened_url"

        /**
         * These three event names are logged through the event-data path rather than through
         * AnalyticsParamsBuilder.
         */
        const val ARTICLE_VIEW = "article_view"
        const val SHARE_ARTICLE_CLICK = "share_article_click"
        const val WEBVIEW_OPENED = "webview_opened"

        const val APPS_AUTHOR_UNFOLLOW = "apps_author_unfollow"
        const val APPS_AUTHOR_FOLLOW = "apps_author_follow"
        const val APPS_AUTHOR_DETAIL_OPEN = "apps_author_detail_open"
        const val APPS_ARTICLE_TAG_CLICKED = "apps_article_tag_clicked"
        const val APPS_ARTICLE_PUSH_INVALID_URL = "apps_article_push_invalid_url"
        const val APPS_ARTICLE_PUSH_OPENED = "apps_article_push_opened"
        const val APPS_ARTICLE_PUSH_UNKNOWN_HOST = "apps_article_push_unknown_host"
        const val APPS_ARTICLE_PUSH_OFFLINE = "apps_article_push_offline"
        const val APPS_ARTICLE_PUSH_ERROR_HTTP = "apps_article_push_error_http"
        const val APPS_ARTICLE_PUSH_ERROR_4XX = "apps_article_push_error_4xx"
        const val APPS_ARTICLE_PUSH_ERROR_5XX = "apps_article_push_error_5xx"
        const val APPS_ARTICLE_PUSH_ERROR_UNKNOWN = "apps_article_push_error_unknown"
        const val APPS_ARTICLE_SHARE_FROM_IMAGE = "apps_article_share_from_image"
        const val APPS_ARTICLE_SCROLLED_0_PC = "apps_article_scrolled_0_pc"
        const val APPS_ARTICLE_SCROLLED_10_PC = "apps_article_scrolled_10_pc"
        const val APPS_ARTICLE_SCROLLED_25_PC = "apps_article_scrolled_25_pc"
        const val APPS_ARTICLE_SCROLLED_75_PC = "apps_article_scrolled_75_pc"
        const val APPS_ARTICLE_SCROLLED_90_PC = "apps_article_scrolled_90_pc"
        const val APPS_ARTICLE_SCROLLED_100_PC = "apps_article_scrolled_100_pc"
        const val APPS_ARTICLE_MELSADEX_AD_LOADED = "apps_article_melsadex_ad_loaded"
        const val APPS_ARTICLE_MELSADEX_ERROR = "apps_article_melsadex_error"
        const val APPS_ARTICLE_MELSADEX_FAIL_LOADING = "apps_article_melsadex_fail_loading"
        const val APPS_ARTICLE_MELSADEX_AD_DISPLAYED = "apps_article_melsadex_ad_displayed"
        const val APPS_ARTICLE_MELSADEX_AD_CLICKED = "apps_article_melsadex_ad_clicked"
        const val APPS_ARTICLE_OPEN = "apps_article_open"
        const val APPS_EMBEDDED_CONTENT_OPEN = "apps_embedded_content_open"
        const val APPS_EXTERNAL_LINK_OPENED = "apps_external_link_opened"
        const val APPS_GALLERY_OPEN = "apps_gallery_open"
        const val APPS_PUZZLE_OPEN = "apps_puzzle_open"

        /**
         * 400 and 499 bound the client-error range inclusively. 500 is the lower bound of the 5XX
         * event and has no upper bound.
         */
        const val HTTP_ERROR_RANGE_START = 400
        const val HTTP_ERROR_RANGE_END = 499
        const val HTTP_ERROR_RANGE_INTERVAL = 500
    }
}
