package di

import android.text.method.MovementMethod
import app.domain.repository.ConfigRepository
import remoteconfig.RemoteConfig
import ui.ParagraphFormatter

/** What the article's content rows take from the object graph. */
interface ArticleEntryPoint {
    fun paragraphFormatter(): ParagraphFormatter
    fun movementMethod(): MovementMethod
    fun configProvider(): ConfigRepository
    fun remoteConfig(): RemoteConfig
}
