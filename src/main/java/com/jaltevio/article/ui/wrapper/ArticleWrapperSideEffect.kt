/*
 * Defines a closed set of side-effect values: the plain objects carry no data and compare by
 * identity, while the data classes carry a URL string, an AppError, a scrim flag or an ArticleUi.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import errors.AppError

sealed class ArticleWrapperSideEffect {
    object NavigateBack : ArticleWrapperSideEffect()
    object Dismiss : ArticleWrapperSideEffect()
    data class OpenExternalLink(val deepLinkUrl: String) : ArticleWrapperSideEffect()
    object ShowPaywall : ArticleWrapperSideEffect()
    data class ShowError(val error: AppError) : ArticleWrapperSideEffect()
    object ShowSubscribe : ArticleWrapperSideEffect()

    data class EnableScrim(val enable: Boolean) : ArticleWrapperSideEffect()
    object CloseArticle : ArticleWrapperSideEffect()
    data class OpenInternalLink(val articleUi: ArticleUi) : ArticleWrapperSideEffect()
}
