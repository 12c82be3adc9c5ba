package com.jaltevio.article.ui.wrapper

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.ArticleWrapperState
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.DisplayMode.PAGER
import app.domain.repository.ArticleRepository
import config.AppConfigDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChecker
import subscription.SubscriptionRepository

/**
 * Loads the pager's articles and lays out its advert pages, or opens a deep-linked article through
 * [effectHandler]; [deepLinkUrl] is the link that opened the screen, if one did.
 */
class ArticleWrapperExecutor(
    private val articleRepository: ArticleRepository,
    private val effectHandler: ArticleWrapperEffectHandler,
    private val swipeAdapterFactory: ArticleSwipeAdapterFactory,
    private val appConfigDataSource: AppConfigDataSource,
    private val networkChecker: NetworkChecker,
    private val subscriptionRepository: SubscriptionRepository,
    private val deepLinkUrl: String,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<ArticleWrapperEvent, StartArticleEvent, ArticleWrapperState, ArticleWrapperAction, ArticleWrapperSideEffect>(mainContext) {

    override fun executeAction(action: StartArticleEvent, getState: () -> ArticleWrapperState) {
        val state = getState()
        when (action) {
            is StartArticleEvent.StartArticlePager -> loadArticles(action.articlesIds.orEmpty(), state.currentPagerPosition)
            StartArticleEvent.StartSingleArticle -> if (state.articleUi == null) {
                effectHandler.setOnlineState(networkChecker.isConnected)
                effectHandler.handleDeepLinkAndDispatch(::publish, ::dispatch, deepLinkUrl, state.articleId.orEmpty(), scope)
            }
        }
    }

    override fun executeIntent(intent: ArticleWrapperEvent, getState: () -> ArticleWrapperState) {
        when (intent) {
            is ArticleWrapperEvent.SetCurrentPagerPosition -> {
                getState().handle?.currentPosition = intent.currentPagerPosition
                dispatch(ArticleWrapperAction.SetCurrentPagerPosition(intent.currentPagerPosition))
            }
            ArticleWrapperEvent.RetryRequest -> executeAction(
                if (getState().displayMode == PAGER) StartArticleEvent.StartArticlePager(getState().articlesIds)
                else StartArticleEvent.StartSingleArticle,
                getState
            )
            else -> Unit
        }
    }

    /** The pages follow the order of [ids]; the stored articles are read, none is fetched. */
    private fun loadArticles(ids: List<String>, position: Int) {
        dispatch(ArticleWrapperAction.LoadingArticles)
        scope.launch {
            val articles = withContext(ioContext) { articleRepository.getArticles(ids) }.sortedBy { ids.indexOf(it.id) }
            if (articles.isEmpty()) {
                dispatch(ArticleWrapperAction.ArticlesLoadingFailed)
                return@launch
            }
            val handle = swipeAdapterFactory.createSwipeAdapter(
                articles = articles,
                startArticlePosition = position,
                // Advert pages only while the config's adsInArticleSwiping capability is on.
                adSwipeFrequency = withContext(ioContext) {
                    if (appConfigDataSource.appConfig()?.capabilities?.adsInArticleSwiping == true) appConfigDataSource.adsLimit() else 0
                },
                isOnline = networkChecker.isConnected,
                isSubscribed = subscriptionRepository.isSubscriptionActive(),
            )
            dispatch(ArticleWrapperAction.ArticlesLoaded(articles, handle))
        }
    }
}
