/*
 * Bootstrapper start events: a pager over optional ids, or one article.
 */
package com.jaltevio.article.ui.wrapper

sealed class StartArticleEvent {
    data class StartArticlePager(val articlesIds: List<String>?) : StartArticleEvent()
    data object StartSingleArticle : StartArticleEvent()
}
