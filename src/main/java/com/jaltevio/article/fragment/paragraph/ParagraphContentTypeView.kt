package com.jaltevio.article.fragment.paragraph

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import ui.ParagraphFormatter

/** A paragraph of an article's text. */
class ParagraphContentTypeView(context: Context) : AppCompatTextView(context) {
    fun setParagraph(paragraph: String, formatter: ParagraphFormatter) {
        text = formatter.format(paragraph)
    }
}
