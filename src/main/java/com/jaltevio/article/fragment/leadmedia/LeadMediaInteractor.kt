package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import app.tracking.ArticleAnalyticsRepository
import app.domain.repository.AuthorAccess
import com.jaltevio.domain.model.ArticleUi
import common.ImageLoader
import java.text.DateFormat
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher

/** What the lead media looks up for its article: when it was published, as the reader reads it. */
class LeadMediaInteractor(
    context: Context,
    view: LeadMediaView,
    authorAccess: AuthorAccess,
    private val timestampFormatter: DateFormat,
    articleAnalytics: ArticleAnalyticsRepository,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    imageLoader: ImageLoader,
) {
    fun timestamp(articleUi: ArticleUi): CharSequence? = articleUi.publishedTime.takeIf { it.isNotEmpty() }
        ?.let { timestampFormatter.format(Date.from(Instant.parse(it))) }
}
