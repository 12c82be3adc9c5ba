package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

/**
 * Every index is an article; no ad slots are mixed in.
 */
class ArticlePagerState(private val articles: List<ArticleUi>, startArticlePosition: Int) : ArticleSwipeAdapter {
    private var position = startArticlePosition

    /**
     * Throws for an index outside 0 until getArticleCount().
     */
    override fun getArticle(position: Int) = articles[position]

    override fun getArticleCount() = articles.size

    /**
     * The start position is not checked against the list size.
     */
    override fun getCurrentPosition(): Int {
        return position
    }

    override fun getCurrentArticleIndex(): Int {
        return getCurrentPosition()
    }

    override fun setCurrentPosition(position: Int) {
        this.position = position
    }

    override fun isAdPosition(position: Int) = false

    /**
     * Equal when the lists match and the current position is the same.
     */
    override fun equals(other: Any?): Boolean {
        val otherPager = (other as? ArticlePagerState) ?: return false
        return articles == otherPager.articles && getCurrentPosition() == otherPager.getCurrentPosition()
    }

    override fun hashCode() = articles.hashCode() + (getCurrentPosition())
}
