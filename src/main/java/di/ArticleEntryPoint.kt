package di

import android.text.method.MovementMethod
import ui.ParagraphFormatter

/** What the article's content rows take from the object graph. */
interface ArticleEntryPoint {
    fun paragraphFormatter(): ParagraphFormatter
    fun movementMethod(): MovementMethod
}
