package com.jaltevio.article.ui.detail

import com.jaltevio.domain.model.ArticleUi

/** What the article page starts with: its article, under the topic it was opened from. */
sealed class ArticleDetailAction {
    data class ActionData(val article: ArticleUi, val topicKey: String?) : ArticleDetailAction()
}
