package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

/**
 * @param startArticlePosition the real position in the article list, not the ad adjusted one;
 * it is adjusted for ads here
 * @property swipeFrequency every nth article to place an ad, please use swipeFrequency > 0
 */
internal class AdArticleSwipeAdapter(
    private val articles: List<ArticleUi>,
    private val swipeFrequency: Int,
    startArticlePosition: Int
) : ArticleSwipeAdapter {

    /**
     * One cycle is swipeFrequency articles followed by one ad slot; with swipeFrequency 3 a cycle
     * is 4 pages.
     */
    private val cycleLength: Int = swipeFrequency + 1

    /**
     * One ad leads the list and one more follows each full group, e.g. 7 articles at frequency 3
     * give 7 / 3 + 1 = 3 ads.
     */
    private val adCount = if (articles.isNotEmpty() && swipeFrequency > 0) {
        (articles.size / swipeFrequency) + 1
    } else {
        0
    }

    // Position with ads taken into account
    override var currentPosition: Int = startArticlePosition.toAdjustedPosition()

    /**
     * Runs after adCount and currentPosition are set, so a bad frequency still fails here, before
     * the adapter can be used.
     */
    init {
        if (swipeFrequency <= 0) {
            throw IllegalArgumentException(
                "Wrong strategy used. Please use NoAdArticleSwipeAdapterHandleStrategy instead"
            )
        }
    }

    /**
     * Article index 4 at frequency 3 becomes 4 + 1 + 1 = 6, counting the leading ad and one more.
     */
    private fun Int.toAdjustedPosition() = if (swipeFrequency != 0) this + (this / swipeFrequency) + 1 else this

    private fun Int.adjustToArticleIndexFromPosition() =
        if (swipeFrequency != 0) this - (this / cycleLength) - 1 else this

    /**
     * Ad slots must be checked first, because an ad position maps back to an article index that is
     * off by one.
     */
    override fun getArticle(position: Int): ArticleUi? {
        if (isAdPosition(position)) {
            return null
        }
        val index = position.adjustToArticleIndexFromPosition()
        check(index in articles.indices) { "Article index is out of bounds" }
        return articles[index]
    }

    override val articleCount: Int
        get() = articles.size + adCount

    override val currentArticleIndex: Int
        get() = currentPosition.adjustToArticleIndexFromPosition()

    /**
     * currentPosition is left out, so adapters over the same list and frequency are equal whatever
     * page is shown.
     */
    override fun equals(other: Any?): Boolean =
        other is AdArticleSwipeAdapter &&
                articles == other.articles &&
                swipeFrequency == other.swipeFrequency

    override fun hashCode(): Int = articles.hashCode() + swipeFrequency

    // Given an adjusted position always test here for adjusted ad position
    override fun isAdPosition(position: Int): Boolean {
        // Page 0 and every cycleLength-th page after it hold ads; with frequency 3 those are pages
        // 0, 4, 8 and so on.
        if (swipeFrequency > 0) {
            if (position % cycleLength == 0) {
                return true
            }
        }
        return false
    }
}
