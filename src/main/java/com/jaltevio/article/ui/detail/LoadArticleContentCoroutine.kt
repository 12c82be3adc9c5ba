/*
 * Picks the view state for loaded article contents. When the executor reports multiple results,
 * the contents are filtered if the article's lock type counts as locked, then sent with that lock
 * flag. Otherwise an empty state is sent, unless the data came from cache.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailViewState.ViewStateEmpty
import com.jaltevio.article.ui.detail.ArticleDetailViewState.ViewStateWithContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class LoadArticleContentCoroutine(
    private val executor: ArticleDetailExecutor,
    private val contents: List<Content>,
    private val article: ArticleUi,
    private val fromCache: Boolean
) {
    suspend operator fun invoke() {
        if (executor.hasMultipleResults(contents)) {
            val lockType = executor.getLockType(article)
            val isLocked = executor.isLockedContent(lockType)
            val filteredContent = if (isLocked) {
                executor.filterLockedContent(contents, lockType)
            } else {
                contents
            }
            executor.sendErrorEffect(ViewStateWithContent(filteredContent, isLocked))
        } else {
            // A cached load without multiple results sends nothing to the executor.
            if (!fromCache) {
                executor.sendErrorEffect(ViewStateEmpty)
            }
        }
    }
}
