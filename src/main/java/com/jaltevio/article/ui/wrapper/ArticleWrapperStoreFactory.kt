/*
 * Builds the MVIKotlin store behind the article wrapper screen. The initial state comes from the
 * caller's arguments and starts with isLoading true. Its display mode is PAGER only when neither
 * an article id nor an article object is given. On init, a bootstrapper sends the start event that
 * matches that mode to the shared executor. The executor's messages then pass through a reducer
 * that copies the state with the changed fields.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.article.ui.wrapper.ArticleWrapperAction.ArticlesLoaded
import com.jaltevio.article.ui.wrapper.ArticleWrapperAction.ArticlesLoadingFailed
import com.jaltevio.article.ui.wrapper.ArticleWrapperAction.LoadingArticles
import com.jaltevio.article.ui.wrapper.ArticleWrapperAction.SetCurrentArticle
import com.jaltevio.article.ui.wrapper.ArticleWrapperAction.SetCurrentPagerPosition
import com.jaltevio.article.ui.wrapper.ArticleWrapperAction.SetCurrentTopic
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.ArticleWrapperState
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.DisplayMode
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.DisplayMode.PAGER
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.DisplayMode.SINGLE
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.domain.model.ArticleUi

class ArticleWrapperStoreFactory(
    private val storeFactory: StoreFactory,
    private val articleWrapperExecutor: ArticleWrapperExecutor
) {
    /**
     * autoInit defaults to true; passing false leaves the caller to call init on the store, and
     * the bootstrapper only runs then.
     */
    fun createStore(
        articlesIds: List<String>?,
        articleId: String?,
        articleUi: ArticleUi?,
        topicKey: String,
        topicName: String,
        initialPosition: Int,
        autoInit: Boolean = true,
    ): ArticleWrapperStore =
        ArticleWrapperStoreImpl(
            articleWrapperStoreFactory = this,
            articleId = articleId,
            articleUi = articleUi,
            topicKey = topicKey,
            topicName = topicName,
            initialPosition = initialPosition,
            articlesIds = articlesIds,
            autoInit = autoInit
        )

    private fun computeDisplayMode(articleId: String?, articleUi: ArticleUi?): DisplayMode =
        when (articleId to articleUi) {
            // This compares the whole pair, so PAGER needs both values null. An id without an
            // article object, or an article without an id, gives SINGLE.
            null to null -> PAGER
            else -> SINGLE
        }

    /**
     * The receiver is the current state, and each message returns a modified copy of it; no branch
     * has other effects.
     */
    val reducer: Reducer<ArticleWrapperState, ArticleWrapperAction> =
        Reducer { message ->
            when (message) {
                is ArticlesLoaded -> copy(
                    isLoading = false, articles = message.articles,
                    handle = message.handle, loadingFailed = false
                )
                // Both starting a load and a successful load clear loadingFailed, so the flag
                // reflects only the latest attempt.
                LoadingArticles -> copy(isLoading = true, loadingFailed = false)
                ArticlesLoadingFailed -> copy(isLoading = false, loadingFailed = true)
                is SetCurrentPagerPosition -> copy(currentPagerPosition = message.currentPagerPosition)
                is SetCurrentArticle -> copy(articleUi = message.articleUi)
                is SetCurrentTopic -> copy(topic = message.topic)
            }
        }

    /**
     * The store receives the factory's one executor instance on every call; no new executor is
     * built per store.
     */
    private class ExecutorProvider(
        private val factory: ArticleWrapperStoreFactory
    ) : () -> Executor<
            ArticleWrapperEvent,
            StartArticleEvent,
            ArticleWrapperState,
            ArticleWrapperAction,
            ArticleWrapperSideEffect
            > {

        override fun invoke(): Executor<
                ArticleWrapperEvent,
                StartArticleEvent,
                ArticleWrapperState,
                ArticleWrapperAction,
                ArticleWrapperSideEffect
                > = factory.articleWrapperExecutor
    }

    /**
     * This is the initial class that defines the flow of the [ArticleWrapperStore]
     */
    private class StartArticleAction(
        private val displayMode: DisplayMode,
        private val articlesIds: List<String>?
    ) : CoroutineBootstrapper<StartArticleEvent>() {
        /**
         * This runs when the store is initialised, and the dispatched event reaches the executor
         * as its start action.
         */
        override fun invoke() {
            if (displayMode == PAGER) {
                // The ids may be null and are passed on unchanged.
                dispatch(StartArticleEvent.StartArticlePager(articlesIds))
            } else {
                dispatch(StartArticleEvent.StartSingleArticle)
            }
        }

    }

    /**
     * The Store interface is delegated to the store made by storeFactory.create.
     * computeDisplayMode is called twice with the same arguments, so the state's displayMode and
     * the bootstrapper's mode always agree.
     */
    private class ArticleWrapperStoreImpl(
        private val articleWrapperStoreFactory: ArticleWrapperStoreFactory,
        articleId: String?,
        articleUi: ArticleUi?,
        topicKey: String,
        topicName: String,
        initialPosition: Int,
        articlesIds: List<String>?,
        autoInit: Boolean
    ) : ArticleWrapperStore,
        Store<
                ArticleWrapperEvent,
                ArticleWrapperState,
                ArticleWrapperSideEffect
                > by (
                articleWrapperStoreFactory.storeFactory.create(
                    name = "ArticleWrapperStore",
                    autoInit = autoInit,
                    initialState = ArticleWrapperState(
                        articleId = articleId,
                        topicKey = topicKey,
                        topicName = topicName,
                        currentPagerPosition = initialPosition,
                        articlesIds = articlesIds,
                        isLoading = true,
                        articleUi = articleUi,
                        displayMode = articleWrapperStoreFactory.computeDisplayMode(articleId, articleUi)
                    ),
                    bootstrapper = StartArticleAction(
                        displayMode = articleWrapperStoreFactory.computeDisplayMode(articleId, articleUi),
                        articlesIds = articlesIds
                    ),
                    executorFactory = ExecutorProvider(
                        factory = articleWrapperStoreFactory
                    ),
                    reducer = articleWrapperStoreFactory.reducer,
                )
                )
}
