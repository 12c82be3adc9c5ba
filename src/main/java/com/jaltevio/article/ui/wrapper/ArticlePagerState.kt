/*
 * Exposes a fixed list of articles and a mutable current position to swipe code as an
 * ArticleSwipeAdapter, with no position ever marked as an ad; two states are equal when both list
 * and position match.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

class ArticlePagerState(private val articles: List<ArticleUi>, override var currentPosition: Int) : ArticleSwipeAdapter {

    /**
     * Throws for an index outside 0 until articleCount.
     */
    override fun getArticle(position: Int) = articles[position]

    override val articleCount get() = articles.size

    override val currentArticleIndex: Int
        get() = currentPosition

    override fun isAdPosition(position: Int) = false

    override fun equals(other: Any?): Boolean {
        val otherPager = (other as? ArticlePagerState) ?: return false
        return articles == otherPager.articles && currentPosition == otherPager.currentPosition
    }

    /**
     * Sums the list hash and position, so states that are equal under equals always hash the same.
     */
    override fun hashCode() = articles.hashCode() + (currentPosition)
}
