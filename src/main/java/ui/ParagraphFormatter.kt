package ui

import androidx.core.text.HtmlCompat

/** An article paragraph's markup as styled text, its links kept. */
class ParagraphFormatter {
    fun format(paragraph: String): CharSequence = HtmlCompat.fromHtml(paragraph, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
}
