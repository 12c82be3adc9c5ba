package com.jaltevio.article.ui.wrapper

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

/**
 * The article screen's host: one article, or a pager over [ArticleWrapperState.articlesIds] with
 * advert pages where [ArticleWrapperState.handle] puts them.
 */
interface ArticleWrapperStore : Store<ArticleWrapperEvent, ArticleWrapperStore.ArticleWrapperState, ArticleWrapperSideEffect> {

    data class ArticleWrapperState(
        val articleId: String?,
        val topicKey: String,
        val topicName: String,
        val currentPagerPosition: Int,
        val articlesIds: List<String>?,
        val isLoading: Boolean,
        val articleUi: ArticleUi?,
        val displayMode: DisplayMode,
        val articles: List<ArticleUi> = emptyList(),
        val handle: ArticleSwipeAdapter? = null,
        val loadingFailed: Boolean = false,
        val topic: Topic? = null,
    )

    enum class DisplayMode { PAGER, SINGLE }
}
