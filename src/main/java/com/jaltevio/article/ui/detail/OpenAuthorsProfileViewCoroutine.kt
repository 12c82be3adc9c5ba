/*
 * Keeps only the authors that have a profile and reports them as opened to the executor's state.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEvent
import com.jaltevio.domain.model.Author
import kotlinx.coroutines.withContext

class OpenAuthorsProfileViewCoroutine(private val authors: List<Author>, private val executor: ArticleDetailExecutor) {
    suspend operator fun invoke() {
        val authorsWithProfileAvailable = authors.filter(Author::hasProfile)

        // The filtering above runs on the caller's context, and only the state update runs on the
        // executor's main context.
        withContext(executor.getMainContext()) {
            executor.updateState(ArticleDetailEvent.AuthorsOpened(authors = authorsWithProfileAvailable))
        }
    }
}
