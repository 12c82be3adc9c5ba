/*
 * Declares the side-effect work the article wrapper delegates, covering request errors, article
 * results and deep links. Outcomes go out through the publish callback, and some calls may also
 * feed actions back through dispatch.
 */
package com.jaltevio.article.ui.wrapper

import db.ArticleResult
import events.ArticleAction
import kotlinx.coroutines.CoroutineScope

interface ArticleWrapperEffectHandler {
    fun handleEvent(
        publish: (ArticleWrapperSideEffect) -> Unit,
        event: ArticleAction.RequestError,
        scope: CoroutineScope
    )

    fun handleArticleResult(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction) -> Unit,
        articleResult: ArticleResult
    )

    fun handleDeepLink(
        publish: (ArticleWrapperSideEffect) -> Unit,
        deepLinkUrl: String,
        articleId: String?,
        scope: CoroutineScope
    )

    /**
     * Unlike handleDeepLink, this needs a non-null articleId and also takes dispatch, so it can
     * emit store actions as well as side effects.
     */
    fun handleDeepLinkAndDispatch(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: CoroutineScope
    )

    fun setOnlineState(isOnline: Boolean)
}
