/*
 * Called like a function, it reports a saved-article-added event to the executor's state.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEvent

class AddSavedArticleCoroutine(private val executor: ArticleDetailExecutor) {
    suspend operator fun invoke() {
        executor.updateState(ArticleDetailEvent.SavedArticleAdded)
    }
}
