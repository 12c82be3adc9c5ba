package com.jaltevio.article.ui.wrapper

import db.a_2
import mo.n0_2

interface ArticleWrapperEffectHandler {
    /**
     * Side effects go out through publish; the scope sets the lifetime of any work the handler
     * starts.
     */
    fun handleEvent(
        publish: (ArticleWrapperSideEffect) -> Unit,
        event: me.a_2.c_2,
        scope: n0_2
    )

    fun handleArticleResult(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction2) -> Unit,
        articleResult: a_2
    )

    fun handleDeepLink(
        publish: (ArticleWrapperSideEffect) -> Unit,
        deepLinkUrl: String?,
        articleId: String,
        scope: n0_2
    )

    /**
     * Unlike handleDeepLink, this one can also dispatch actions back into the store.
     */
    fun handleDeepLinkAndDispatch(
        publish: (ArticleWrapperSideEffect) -> Unit,
        dispatch: (ArticleWrapperAction2) -> Unit,
        deepLinkUrl: String?,
        articleId: String,
        scope: n0_2
    )

    /**
     * Online state can change over time, so it is set from outside rather than passed once.
     */
    fun setOnlineState(isOnline: Boolean)
}
