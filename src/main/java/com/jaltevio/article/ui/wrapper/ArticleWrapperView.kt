/*
 * Declares the calls the wrapper screen makes to its presenter: applying an article's theme,
 * checking connectivity and reporting authors.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import kotlinx.coroutines.CoroutineScope

interface ArticleWrapperView {
    fun showArticle(publish: (ArticleWrapperSideEffect) -> Unit, articleUi: ArticleUi, isDarkTheme: Boolean, scope: CoroutineScope)
    fun checkNetwork(publish: (ArticleWrapperSideEffect) -> Unit)
    fun setAuthors(authors: List<Author>)
}
