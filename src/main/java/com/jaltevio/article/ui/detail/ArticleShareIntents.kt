package com.jaltevio.article.ui.detail

import android.content.Intent

/** The share sheet for an article's address. */
object ArticleShareIntents {
    fun create(chooserTitle: String, mimeType: String, url: String, headline: String): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_SUBJECT, headline)
                .putExtra(Intent.EXTRA_TEXT, url),
            chooserTitle,
        )
}
