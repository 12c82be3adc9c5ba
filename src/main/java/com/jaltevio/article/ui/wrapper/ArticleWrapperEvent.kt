/*
 * Defines a closed set of event values, so a `when` over them can be exhaustive;
 * TrackPaywallDisplayed carries a nullable count, so handlers must allow it to be absent.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author

sealed class ArticleWrapperEvent {
    data class ArticleSelected(val articleUi: ArticleUi, val isDarkTheme: Boolean) : ArticleWrapperEvent()
    data class OpenAuthorsView(val authors: List<Author>) : ArticleWrapperEvent()
    data class SetCurrentPagerPosition(val currentPagerPosition: Int) : ArticleWrapperEvent()
    data object RetryRequest : ArticleWrapperEvent()
    data class TrackPaywallDisplayed(val count: Int?) : ArticleWrapperEvent()
    data object TrackPaywallDismissed : ArticleWrapperEvent()
    data object TrackPaywallSubscribePressed : ArticleWrapperEvent()
}
