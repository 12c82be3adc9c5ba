/*
 * Defines a closed set of action values: the data classes carry loaded articles with an
 * ArticleSwipeAdapter handle, a pager position, a nullable topic or one article, while the two
 * data objects carry nothing.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

sealed class ArticleWrapperAction {
    data class ArticlesLoaded(val articles: List<ArticleUi>, val handle: ArticleSwipeAdapter) : ArticleWrapperAction()
    data class SetCurrentPagerPosition(val currentPagerPosition: Int) : ArticleWrapperAction()
    data class SetCurrentTopic(val topic: Topic?) : ArticleWrapperAction()
    data class SetCurrentArticle(val articleUi: ArticleUi) : ArticleWrapperAction()
    data object ArticlesLoadingFailed : ArticleWrapperAction()
    data object LoadingArticles : ArticleWrapperAction()
}
