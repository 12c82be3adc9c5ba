package uiutils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Makes each phrase of the text a link that runs its action. */
fun TextView.makeLinks(vararg links: Pair<String, () -> Unit>) {
    val spannable = SpannableString(text)
    for ((phrase, action) in links) {
        val start = text.indexOf(phrase)
        if (start < 0) continue
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = action()
            },
            start,
            start + phrase.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
