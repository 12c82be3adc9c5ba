package com.jaltevio.article.ui.detail

import app.subscription.model.SubscriptionType
import com.jaltevio.domain.model.ArticleUi

/** What the article page shows before its content. */
sealed class ArticleDetailViewState {
    data class Loading(val article: ArticleUi, val topicName: String, val paywallType: SubscriptionType) : ArticleDetailViewState()
    data object ViewStateEmpty : ArticleDetailViewState()
}
