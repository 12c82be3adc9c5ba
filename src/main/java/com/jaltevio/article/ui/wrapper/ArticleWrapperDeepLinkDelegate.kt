/*
 * Handles deep links and by-id article requests for the article wrapper, reporting outcomes as
 * side effects through publish and article changes through dispatch. A request first looks up the
 * repository on the IO dispatcher. On a miss it records the id and URL as pending and fetches
 * remotely, and the success or failure returns on the main dispatcher into handleArticleResult or
 * handleEvent. The isSelf flag chooses between replacing the current article in place and closing
 * the wrapper to open content elsewhere, and also chooses the error messages and analytics.
 */
package com.jaltevio.article.ui.wrapper

import android.webkit.URLUtil
import com.jaltevio.domain.model.ArticleUi
import db.ArticleResult
import events.ArticleAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import network.NetworkChecker
import retrofit2.HttpException
import app.tracking.ArticleAnalyticsRepository
import app.domain.repository.ArticleRepository
import messages.ErrorMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

class ArticleWrapperDeepLinkDelegate(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val networkChecker: NetworkChecker,
    private val articleRepository: ArticleRepository,
    private val articleAnalyticsRepository: ArticleAnalyticsRepository
) : ArticleWrapperEffectHandler {

    /**
     * True means navigate back and replace the current article; false means close and hand the
     * article or link on.
     */
    var isSelf = false
        private set

    // Article waiting for its remote fetch; cleared once the result or error arrives
    private var currentArticleUrl = ""
    private var currentArticleId = ""

    override fun setOnlineState(constructorIsSelf: Boolean) {
        isSelf = constructorIsSelf
    }

    override fun handleArticleResult(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction) -> Unit,
        articleResult: ArticleResult
    ) {

        // Results for any id other than the pending one are dropped, so a late answer to an
        // earlier request cannot replace the page; clearing the fields makes a repeated result for
        // this id a no-op.
        if (currentArticleId != articleResult.articleId) {
            return
        }

        currentArticleId = ""
        currentArticleUrl = ""

        if (isSelf) {
            Timber.d("onArticleLoadedFromRemote: self")
            publish(ArticleWrapperSideEffect.NavigateBack)
            dispatch(ArticleWrapperAction.SetCurrentArticle(articleResult.article))
        } else {
            Timber.d("onArticleLoadedFromRemote: not self")
            publish(ArticleWrapperSideEffect.CloseArticle)
            publish(ArticleWrapperSideEffect.OpenInternalLink(articleResult.article))
        }
    }

    override fun handleEvent(
        publish: (ArticleWrapperSideEffect) -> Unit,
        event: ArticleAction.RequestError,
        scope: CoroutineScope
    ) {
        Timber.d("onArticleRequestError $event")

        if (currentArticleId != event.articleId) {
            return
        }

        // An http or https pending URL falls back to opening that link externally via
        // handleDeepLink; otherwise the error becomes EmptyUrlError when offline, or Unknown
        // carrying the throwable when online.
        if (URLUtil.isNetworkUrl(currentArticleUrl)) {
            handleDeepLink(publish, currentArticleUrl, event.articleId, scope)
        } else {
            val linkError = if (!networkChecker.isConnected) LinkError.EmptyUrlError else LinkError.Unknown(event.throwable)
            if (isSelf)
                handleDeepLinkError(publish, linkError, event.articleId)
            else
                publishDeepLinkError(publish, linkError)
        }

        // Every path past the guard clears the pending state and then navigates back or closes,
        // after any fallback or error message above.
        currentArticleId = ""
        currentArticleUrl = ""
        if (isSelf)
            publish(ArticleWrapperSideEffect.NavigateBack)
        else
            publish(ArticleWrapperSideEffect.CloseArticle)
    }

    override fun handleDeepLink(
        publish: (ArticleWrapperSideEffect) -> Unit,
        deepLinkUrl: String,
        articleId: String?,
        scope: CoroutineScope
    ) {

        // Connectivity is checked before the URL, so while offline even a malformed link reports
        // EmptyUrlError; a null articleId is passed to analytics as an empty id.
        if (!networkChecker.isConnected) {
            if (isSelf) {
                handleDeepLinkError(publish, LinkError.EmptyUrlError, articleId ?: "")
            } else {
                publishDeepLinkError(publish, LinkError.EmptyUrlError)
            }

            return
        }

        // URLUtil.isNetworkUrl accepts only http and https, so a link such as mailto:x or a bare
        // path is reported as InvalidUrl.
        if (!URLUtil.isNetworkUrl(deepLinkUrl)) {
            if (isSelf) {
                handleDeepLinkError(publish, LinkError.InvalidUrl(deepLinkUrl), articleId ?: "")
            } else {
                publishDeepLinkError(publish, LinkError.InvalidUrl(deepLinkUrl))
            }
            return
        }

        // Only a valid link seen while online gets here; the open is tracked on the IO dispatcher
        // without delaying the effects.
        publish(ArticleWrapperSideEffect.CloseArticle)
        publish(ArticleWrapperSideEffect.OpenExternalLink(deepLinkUrl))

        scope.launch(ioContext) {
            articleAnalyticsRepository.trackExternalLinkOpened(deepLinkUrl)
        }
    }

    override fun handleDeepLinkAndDispatch(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: CoroutineScope
    ) {
        // This effect is published before the lookup starts, so it still appears if the lookup
        // later fails.
        if (isSelf)
            publish(ArticleWrapperSideEffect.ShowPaywall)
        else
            publish(ArticleWrapperSideEffect.Dismiss)

        scope.launch(ioContext) {
            try {
                // A null result counts as a cache miss, and isSelf is read again on the main
                // dispatcher when the result is handled.
                val articleUi = articleRepository.getArticle(articleId, deepLinkUrl)
                withContext(mainContext) {
                    onArticleLoadedFromDb(
                        publish,
                        dispatch,
                        articleId,
                        deepLinkUrl,
                        articleUi,
                        isSelf,
                        scope
                    )
                }
            } catch (e: Exception) {
                // Any exception from the lookup or its handling is only logged, and no error
                // effect is published.
                Timber.e(e)
            }
        }
    }

    /**
     * Its isSelf parameter shadows the field. A found article is shown the same way as a remote
     * result, and null starts a remote fetch.
     */
    private fun onArticleLoadedFromDb(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction) -> Unit,
        articleId: String,
        deepLinkUrl: String,
        articleUi: ArticleUi?,
        isSelf: Boolean,
        scope: CoroutineScope
    ) {
        if (articleUi != null) {
            if (isSelf) {
                Timber.d("onArticleLoadedFromDb: self")
                publish(ArticleWrapperSideEffect.NavigateBack)
                dispatch(ArticleWrapperAction.SetCurrentArticle(articleUi))
            } else {
                Timber.d("onArticleLoadedFromDb: not self")
                publish(ArticleWrapperSideEffect.CloseArticle)
                publish(ArticleWrapperSideEffect.OpenInternalLink(articleUi))
            }
        } else {
            // try to fetch this article from remote

            currentArticleId = articleId
            currentArticleUrl = deepLinkUrl

            // The pending id must be set before this launch, because the guards in
            // handleArticleResult and handleEvent accept only that id.
            scope.launch(ioContext) {
                articleRepository.requestArticle(articleId)
                    .onSuccess { withContext(mainContext) { handleArticleResult(publish, dispatch, ArticleResult(articleId, it.article)) } }
                    .onFailure { withContext(mainContext) { handleEvent(publish, ArticleAction.RequestError(articleId, it), scope) } }
            }
        }
    }

    /**
     * In self mode each error kind records its own analytics event and shows an article message;
     * EmptyUrlError is raised only when offline, so it maps to NoConnection.
     */
    private fun handleDeepLinkError(
        publish: (ArticleWrapperSideEffect) -> Unit,
        error: LinkError,
        articleId: String
    ) {
        Timber.d("DeepLinkingController returned with an error: $error")

        if (error is LinkError.EmptyUrlError) {
            logDeepLinkNotFound(publish, articleId)
        } else if (error is LinkError.InvalidUrl) {
            trackDeepLinkUrl(publish, error.url, articleId)
        } else if (error is LinkError.Unknown) {
            handleHttpError(publish, error, articleId)
        }
    }

    private fun trackDeepLinkUrl(
        publish: (ArticleWrapperSideEffect) -> Unit,
        maybeDeepLinkUrl: String?,
        articleId: String
    ) {
        articleAnalyticsRepository.trackInvalidPushUrl(articleId, maybeDeepLinkUrl)
        publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.Article.InvalidLink))
    }

    private fun logDeepLinkNotFound(publish: (ArticleWrapperSideEffect) -> Unit, articleId: String?) {
        articleAnalyticsRepository.trackPushOffline(articleId)
        publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.Article.NoConnection))
    }

    private fun handleHttpError(
        publish: (ArticleWrapperSideEffect) -> Unit,
        error: LinkError.Unknown,
        articleId: String?
    ) {
        val thr = error.throwable
        // Only HttpException carries a status: a 404 response is tracked with 404, while any other
        // throwable is tracked with null.
        val httpStatus = if (thr is HttpException) thr.code() else null
        articleAnalyticsRepository.trackPushError(articleId, thr, httpStatus)
        publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.Article.LoadFailed))
    }

    /**
     * In non-self mode no analytics are recorded, and InvalidUrl and Unknown both show LoadFailed.
     */
    private fun publishDeepLinkError(publish: (ArticleWrapperSideEffect) -> Unit, error: LinkError) {
        if (error is LinkError.EmptyUrlError) {
            publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.DeepLink.NoConnection))
        } else if (error is LinkError.InvalidUrl) {
            publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.DeepLink.LoadFailed))
        } else if (error is LinkError.Unknown) {
            publish(ArticleWrapperSideEffect.ShowError(ErrorMessage.DeepLink.LoadFailed))
        }
    }

}
