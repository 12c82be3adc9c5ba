/*
 * Picks how article pages are swiped: ad pages mixed in for unsubscribed online readers with a
 * nonzero ad frequency, otherwise plain article paging.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

class ArticleSwipeAdapterFactory {
    fun createSwipeAdapter(
        articles: List<ArticleUi>,
        startArticlePosition: Int,
        adSwipeFrequency: Int,
        isOnline: Boolean,
        isSubscribed: Boolean,
    ): ArticleSwipeAdapter =
        if (!isSubscribed && isOnline && adSwipeFrequency != 0) {
            // The start position goes in as a plain list index; the ad adapter converts it to its
            // ad-aware position itself.
            AdArticleSwipeAdapter(
                articles = articles,
                swipeFrequency = adSwipeFrequency,
                startArticlePosition = startArticlePosition
            )
        } else {
            ArticlePagerState(
                articles = articles,
                currentPosition = startArticlePosition
            )
        }
}
