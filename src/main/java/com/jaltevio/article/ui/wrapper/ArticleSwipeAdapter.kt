package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

interface ArticleSwipeAdapter {

    /**
     * Positions here count ad pages as well as articles.
     */
    var currentPosition: Int

    // Page count: all articles plus all ads
    val articleCount: Int

    /** Returns non adjusted article index,
     * so the index in the list that the article is at and not the positional index
     * accounting for ads that are first or second in the list etc
     * **/
    val currentArticleIndex: Int

    /**
     * Returns null when the position holds an ad rather than an article.
     */
    fun getArticle(position: Int): ArticleUi?

    fun isAdPosition(position: Int): Boolean
}
