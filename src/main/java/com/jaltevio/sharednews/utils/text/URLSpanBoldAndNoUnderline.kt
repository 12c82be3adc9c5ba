package com.jaltevio.sharednews.utils.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.URLSpan

/** A link drawn bold and without an underline. */
class URLSpanBoldAndNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.typeface = Typeface.DEFAULT_BOLD
    }
}
