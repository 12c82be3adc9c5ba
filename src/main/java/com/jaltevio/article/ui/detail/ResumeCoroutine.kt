/*
 * Called like a function, it reports to the executor's state that the given article has resumed.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi

class ResumeCoroutine(private val executor: ArticleDetailExecutor, private val article: ArticleUi) {
    suspend operator fun invoke() {
        executor.updateState(ArticleDetailEvent.ArticleResumedState(article))
    }
}
