package di

import android.text.method.MovementMethod
import app.tracking.ArticleAnalyticsRepository
import app.domain.repository.AuthorAccess
import app.domain.repository.ConfigRepository
import common.ImageLoader
import java.text.DateFormat
import kotlinx.coroutines.CoroutineDispatcher
import remoteconfig.RemoteConfig
import ui.ParagraphFormatter

/** What the article's content rows take from the object graph. */
interface ArticleEntryPoint {
    fun paragraphFormatter(): ParagraphFormatter
    fun movementMethod(): MovementMethod
    fun configProvider(): ConfigRepository
    fun remoteConfig(): RemoteConfig
    fun authorAccess(): AuthorAccess
    fun timestampFormatter(): DateFormat
    fun articleAnalytics(): ArticleAnalyticsRepository
    fun mainDispatcher(): CoroutineDispatcher
    fun ioDispatcher(): CoroutineDispatcher
    fun imageLoader(): ImageLoader
}
