/*
 * Called like a function, it reports a saved-article-removed event to the executor's state.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEvent

class RemoveSavedArticleCoroutine(
    private val executor: ArticleDetailExecutor
) {
    suspend operator fun invoke() {
        executor.updateState(ArticleDetailEvent.SavedArticleRemoved)
    }
}
